// Stand-in for the chart library's line chart (the library is not served): draws a line through the points.
package it.cyrelio.lightspectrumevo.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import d.a.a.x0.d.h_2;
import d.a.a.x0.d.j;
import d.a.a.x0.g.a.c_2;

import it.cyrelio.lightspectrumevo.charting.components.YAxis;
import it.cyrelio.lightspectrumevo.charting.data.Entry;

public class LineChart extends View implements c_2 {

    public final YAxis axisLeft = new YAxis();
    public h_2 data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public h_2 getData() {
        return data;
    }

    public void setData(h_2 data) {
        this.data = data;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** The data changed: draw again. */
    public void d() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float w = getWidth(), h = getHeight();
        float xSpan = Math.max(data.xMax - data.xMin, Float.MIN_NORMAL);
        float ySpan = Math.max(data.yMax - axisLeft.H, Float.MIN_NORMAL);
        for (j set : data.i) {
            Path path = new Path();
            for (int k = 0; k < set.q.size(); k++) {
                Entry e = set.q.get(k);
                float px = (e.x - data.xMin) / xSpan * w, py = h - (e.y - axisLeft.H) / ySpan * h;
                if (k == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            if (set.E && set.B != null && !set.q.isEmpty()) {
                float fill = h - ((set.M != null ? set.M.a(set, this) : axisLeft.H) - axisLeft.H) / ySpan * h;
                Path area = new Path(path);
                area.lineTo((set.q.get(set.q.size() - 1).x - data.xMin) / xSpan * w, fill);
                area.lineTo((set.q.get(0).x - data.xMin) / xSpan * w, fill);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                set.B.setBounds(0, 0, (int) w, (int) h);
                set.B.setAlpha(set.C);
                set.B.draw(canvas);
                canvas.restore();
            }
            paint.setColor(set.a != null && !set.a.isEmpty() ? set.a.get(0) : 0xFF000000);
            paint.setStrokeWidth(set.K);
            canvas.drawPath(path, paint);
        }
    }
}
