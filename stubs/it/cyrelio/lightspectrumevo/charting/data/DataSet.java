// Stand-in for the chart library's base data set (the library is not served).
package it.cyrelio.lightspectrumevo.charting.data;

import app.chart.dataset.ChartDataSet;

public abstract class DataSet implements ChartDataSet {

    /** Whether the values are drawn as text. */
    public boolean drawValues = true;
}
