// Stand-in for the chart library's legend vertical position (the library is not served).
package app.chart.components;

public enum LegendPosition {
    TOP
}
