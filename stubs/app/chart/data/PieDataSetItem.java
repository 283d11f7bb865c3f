// Stand-in for the chart library's base data set of a pie (the library is not served): how values are shown.
package app.chart.data;

import android.graphics.Typeface;

import app.chart.dataset.ChartDataSet;
import app.chart.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class PieDataSetItem implements ChartDataSet {

    public PercentFormatter valueFormatter;
    public final List<Integer> valueColors = new ArrayList<>();
    public Typeface valueTypeface;
}
