// Stand-in for the chart library's pie data (the library is not served): the data sets of a pie chart.
package app.chart.data;

import app.chart.dataset.ChartDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieData {

    public final List<ChartDataSet> dataSets = new ArrayList<>();
    public float valueTextSize;

    public PieData(PieDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
