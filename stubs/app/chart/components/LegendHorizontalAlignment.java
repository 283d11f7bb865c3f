// Stand-in for the chart library's legend horizontal alignment (the library is not served).
package app.chart.components;

public enum LegendHorizontalAlignment {
    RIGHT
}
