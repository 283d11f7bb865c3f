// Stand-in for the chart library's pie chart (the library is not served): draws a pie of the values in the set's colours.
package it.cyrelio.lightspectrumevo.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.anim.interp.PhaseAnimator;
import app.chart.components.Legend;
import app.chart.data.PieData;
import app.chart.data.PieDataSet;
import app.chart.dataset.ChartDataSet;

import it.cyrelio.lightspectrumevo.charting.components.Description;
import it.cyrelio.lightspectrumevo.charting.data.PieEntry;

public class PieChart extends View {

    /** Its phaseY grows the slices from 0 to their full angle. */
    public final PhaseAnimator chartAnimator = new PhaseAnimator(animation -> invalidate());
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public PieData data;
    public Object[] highlightedValues;
    public Object lastHighlighted;
    public boolean usePercentValues, drawHoleEnabled, drawCenterText, rotationEnabled, highlightPerTapEnabled;
    public float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset, dragDecelerationFrictionCoef;
    public float holeRadius, transparentCircleRadius, rotationAngle, entryLabelTextSize;
    public int holeColor, transparentCircleColor, transparentCircleAlpha, entryLabelColor;
    public Typeface entryLabelTypeface;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setData(PieData data) { this.data = data; invalidate(); }
    public void setLastHighlighted(Object value) { lastHighlighted = value; }
    public void setUsePercentValues(boolean value) { usePercentValues = value; }
    public void setExtraLeftOffset(float value) { extraLeftOffset = value; }
    public void setExtraTopOffset(float value) { extraTopOffset = value; }
    public void setExtraRightOffset(float value) { extraRightOffset = value; }
    public void setExtraBottomOffset(float value) { extraBottomOffset = value; }
    public void setDragDecelerationFrictionCoef(float value) { dragDecelerationFrictionCoef = value; }
    public void setDrawHoleEnabled(boolean value) { drawHoleEnabled = value; }
    public void setHoleColor(int value) { holeColor = value; }
    public void setTransparentCircleColor(int value) { transparentCircleColor = value; }
    public void setTransparentCircleAlpha(int value) { transparentCircleAlpha = value; }
    public void setHoleRadius(float value) { holeRadius = value; }
    public void setTransparentCircleRadius(float value) { transparentCircleRadius = value; }
    public void setDrawCenterText(boolean value) { drawCenterText = value; }
    public void setRotationAngle(float value) { rotationAngle = value; }
    public void setRotationEnabled(boolean value) { rotationEnabled = value; }
    public void setHighlightPerTapEnabled(boolean value) { highlightPerTapEnabled = value; }
    public void setEntryLabelColor(int value) { entryLabelColor = value; }
    public void setEntryLabelTypeface(Typeface value) { entryLabelTypeface = value; }
    public void setEntryLabelTextSize(float value) { entryLabelTextSize = value; }

    /**
     * Only the slices are drawn: the hole, transparent circle, centre text, entry labels, legend
     * and description, which the library draws, are stored by the setters but ignored. Slices
     * start at rotationAngle, 0 unless set, where the library starts at 270 degrees.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        for (ChartDataSet item : data.dataSets) {
            PieDataSet set = (PieDataSet) item;
            float total = 0, angle = rotationAngle;
            for (PieEntry e : set.entries) {
                total += e.value;
            }
            for (int k = 0; k < set.entries.size(); k++) {
                float sweep = 360f * set.entries.get(k).value / total * chartAnimator.phaseY;
                paint.setColor(set.colors.get(k % set.colors.size()));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
        }
    }
}
