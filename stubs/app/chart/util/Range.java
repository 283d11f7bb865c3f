// Stand-in for the chart library's value range (the library is not served).
package app.chart.util;

public class Range {

    public float start, end;

    public Range(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
