// Stand-in for the chart library's legend orientation (the library is not served).
package app.chart.components;

public enum LegendOrientation {
    VERTICAL
}
