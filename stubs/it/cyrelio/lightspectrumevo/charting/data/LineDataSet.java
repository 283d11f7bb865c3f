// Stand-in for the chart library's line data set (the library is not served): the points and how they are drawn.
package it.cyrelio.lightspectrumevo.charting.data;

import android.graphics.drawable.Drawable;

import it.cyrelio.lightspectrumevo.charting.formatter.FillFormatter;

import java.util.List;

public class LineDataSet extends DataSet {

    /** How the line runs between the points. */
    public enum Mode {
        HORIZONTAL_BEZIER
    }

    public final String label;
    /** The points. */
    public List<Entry> values;
    public float xMin, xMax, yMax;
    public Mode mode;
    public float lineWidth;
    /** Whether the area under the line is filled with fillDrawable. */
    public boolean drawFilled;
    public boolean drawCircles;
    public float circleRadius;
    public List<Integer> circleColors;
    public int highLightColor;
    /** Line colours. */
    public List<Integer> colors;
    public Drawable fillDrawable;
    public int fillAlpha;
    public boolean drawHorizontalHighlightIndicator;
    /** Where the fill ends. */
    public FillFormatter fillFormatter;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
        notifyDataSetChanged();
    }

    /** Takes the bounds of the points again. */
    public void notifyDataSetChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
            yMax = Math.max(yMax, e.y);
        }
    }
}
