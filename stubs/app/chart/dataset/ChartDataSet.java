// Stand-in for the chart library's data set interface (the library is not served).
package app.chart.dataset;

public interface ChartDataSet {
}
