// Stand-in for the chart library's percent formatter (the library is not served): values of its chart as percents.
package app.chart.formatter;

import it.cyrelio.lightspectrumevo.charting.charts.PieChart;

public class PercentFormatter {

    public final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }
}
