// Stand-in for the chart library's line chart (the library is not served): draws a line through the points.
package it.cyrelio.lightspectrumevo.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import it.cyrelio.lightspectrumevo.charting.components.YAxis;
import it.cyrelio.lightspectrumevo.charting.data.Entry;
import it.cyrelio.lightspectrumevo.charting.data.LineData;
import it.cyrelio.lightspectrumevo.charting.data.LineDataSet;
import it.cyrelio.lightspectrumevo.charting.interfaces.LineDataProvider;

public class LineChart extends View implements LineDataProvider {

    public final YAxis axisLeft = new YAxis();
    public LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** The data changed: draw again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Unlike the library, no axes, grid, labels, legend or description are drawn, and the scale
     * runs from the left axis minimum to the data's highest y.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float w = getWidth(), h = getHeight();
        float xSpan = Math.max(data.xMax - data.xMin, Float.MIN_NORMAL);
        float ySpan = Math.max(data.yMax - axisLeft.axisMinimum, Float.MIN_NORMAL);
        for (LineDataSet set : data.dataSets) {
            Path path = new Path();
            for (int k = 0; k < set.values.size(); k++) {
                Entry e = set.values.get(k);
                float px = (e.x - data.xMin) / xSpan * w, py = h - (e.y - axisLeft.axisMinimum) / ySpan * h;
                if (k == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            if (set.drawFilled && set.fillDrawable != null && !set.values.isEmpty()) {
                float fill = h - ((set.fillFormatter != null ? set.fillFormatter.getFillLinePosition(set, this) : axisLeft.axisMinimum) - axisLeft.axisMinimum) / ySpan * h;
                Path area = new Path(path);
                area.lineTo((set.values.get(set.values.size() - 1).x - data.xMin) / xSpan * w, fill);
                area.lineTo((set.values.get(0).x - data.xMin) / xSpan * w, fill);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                set.fillDrawable.setBounds(0, 0, (int) w, (int) h);
                set.fillDrawable.setAlpha(set.fillAlpha);
                set.fillDrawable.draw(canvas);
                canvas.restore();
            }
            paint.setColor(set.colors != null && !set.colors.isEmpty() ? set.colors.get(0) : 0xFF000000);
            paint.setStrokeWidth(set.lineWidth);
            canvas.drawPath(path, paint);
        }
    }
}
