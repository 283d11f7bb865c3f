// Stand-in for the chart library's pie data set (the library is not served): the slices and their colours.
package app.chart.data;

import app.chart.util.Range;

import it.cyrelio.lightspectrumevo.charting.data.PieEntry;

import java.util.List;

public class PieDataSet extends PieDataSetItem {

    public final List<PieEntry> entries;
    public final String label;
    public boolean drawIcons;
    public float sliceSpace, selectionShift;
    public final Range range = new Range(0f, 0f);
    /** Slice colours, in the order of the entries. */
    public List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }
}
