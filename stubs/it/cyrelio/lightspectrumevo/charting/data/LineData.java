// Stand-in for the chart library's line data (the library is not served): the data sets of a line chart.
package it.cyrelio.lightspectrumevo.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    public final List<LineDataSet> dataSets = new ArrayList<>();
    public float xMin, xMax, yMax;
    public float valueTextSize;

    public LineData(LineDataSet set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Takes the bounds of all sets again. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            xMin = Math.min(xMin, set.xMin);
            xMax = Math.max(xMax, set.xMax);
            yMax = Math.max(yMax, set.yMax);
        }
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
