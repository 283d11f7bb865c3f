// Stand-in for the animated check box library's AnimatedCheckBox (the library is not served): a box ticked by a click.
package it.cyrelio.lightspectrumevo.animatedcheckbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.checkbox.anim.CheckBoxAnimatorListener;
import kotlin.Unit;

public class AnimatedCheckBox extends View {

    public interface OnCheckedChangeListener {
        Unit onCheckedChanged(boolean checked);
    }

    public boolean checked;
    public OnCheckedChangeListener onCheckedChangeListener;
    private float fill;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public void setOnChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /** Flips the state and fills or empties the box; the listener hears of it when the animation ends. */
    private void toggle() {
        checked = !checked;
        ValueAnimator animator = checked ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            fill = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new CheckBoxAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha((int) (255 * fill));
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
