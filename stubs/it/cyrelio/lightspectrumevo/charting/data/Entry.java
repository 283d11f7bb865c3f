// Stand-in for the chart library's line entry (the library is not served): one point of a line chart.
package it.cyrelio.lightspectrumevo.charting.data;

public class Entry {

    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
