// Stand-in for the range slider library's CrystalRangeSeekbar (the library is not served): a bar with two thumbs.
package it.cyrelio.lightspectrumevo.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import it.cyrelio.lightspectrumevo.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    /** Absolute minimum and maximum: the values at the two ends of the bar. */
    public float absoluteMinValue, absoluteMaxValue = 100f;
    /** Lowest value the minimum thumb and highest value the maximum thumb may take. */
    public float minValue, maxValue = 100f;
    /** Selected minimum and maximum the bar takes at its first layout. */
    public float minStartValue, maxStartValue = 100f;
    /** Selected minimum and maximum, where the thumbs stand. */
    public float selectedMinValue, selectedMaxValue = 100f;
    /** Step the selected values snap to (none when 0). */
    public int steps;

    private OnRangeSeekbarChangeListener listener;
    private boolean draggingMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports the current selection at once, then on every thumb move. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        listener.valueChanged(selectedMinValue, selectedMaxValue);
    }

    /** Takes the start values at the first layout; reports the selection at each new size. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (oldWidth == 0) {
            selectedMinValue = minStartValue;
            selectedMaxValue = maxStartValue;
        }
        if (listener != null) {
            listener.valueChanged(selectedMinValue, selectedMaxValue);
        }
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        return radius() + (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue) * (getWidth() - 2 * radius());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = absoluteMinValue + (event.getX() - radius()) / (getWidth() - 2 * radius()) * (absoluteMaxValue - absoluteMinValue);
        if (steps > 0) {
            value = Math.round(value / steps) * steps;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMax = Math.abs(event.getX() - toX(selectedMaxValue)) < Math.abs(event.getX() - toX(selectedMinValue));
        }
        if (draggingMax) {
            selectedMaxValue = Math.max(selectedMinValue, Math.min(maxValue, value));
        } else {
            selectedMinValue = Math.max(minValue, Math.min(selectedMaxValue, value));
        }
        if (listener != null) {
            listener.valueChanged(selectedMinValue, selectedMaxValue);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = radius();
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(toX(absoluteMinValue), y, toX(absoluteMaxValue), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(toX(selectedMinValue), y, toX(selectedMaxValue), y, paint);
        canvas.drawCircle(toX(selectedMinValue), y, y, paint);
        canvas.drawCircle(toX(selectedMaxValue), y, y, paint);
    }
}
