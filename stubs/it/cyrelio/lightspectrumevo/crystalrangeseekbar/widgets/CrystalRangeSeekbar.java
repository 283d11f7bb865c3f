// Stand-in for the range slider library's CrystalRangeSeekbar (the library is not served): a bar with two thumbs.
package it.cyrelio.lightspectrumevo.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import d.a.a.y0.a.a_2;

public class CrystalRangeSeekbar extends View {

    /** Absolute minimum and maximum: the values at the two ends of the bar. */
    public float h, i = 100f;
    /** Lowest value the minimum thumb and highest value the maximum thumb may take. */
    public float d_3, e = 100f;
    /** Selected minimum and maximum the bar takes at its first layout. */
    public float j, k = 100f;
    /** Selected minimum and maximum, where the thumbs stand. */
    public float f, g = 100f;
    /** Step the selected values snap to (none when 0). */
    public int u;

    private a_2 listener;
    private boolean draggingMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports the current selection at once, then on every thumb move. */
    public void setOnRangeSeekbarChangeListener(a_2 listener) {
        this.listener = listener;
        listener.a(f, g);
    }

    /** Takes the start values at the first layout; reports the selection at each new size. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (oldWidth == 0) {
            f = j;
            g = k;
        }
        if (listener != null) {
            listener.a(f, g);
        }
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        return radius() + (value - h) / (i - h) * (getWidth() - 2 * radius());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = h + (event.getX() - radius()) / (getWidth() - 2 * radius()) * (i - h);
        if (u > 0) {
            value = Math.round(value / u) * u;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMax = Math.abs(event.getX() - toX(g)) < Math.abs(event.getX() - toX(f));
        }
        if (draggingMax) {
            g = Math.max(f, Math.min(e, value));
        } else {
            f = Math.max(d_3, Math.min(g, value));
        }
        if (listener != null) {
            listener.a(f, g);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = radius();
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(toX(h), y, toX(i), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(toX(f), y, toX(g), y, paint);
        canvas.drawCircle(toX(f), y, y, paint);
        canvas.drawCircle(toX(g), y, y, paint);
    }
}
