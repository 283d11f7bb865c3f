/*
 * Text view that owns a one-second ValueAnimator. The three-argument constructor, which the other
 * two delegate to, creates the animator and wires it to an update listener and a lifecycle
 * listener that are both given this view. Detaching from the window cancels the animator, and the
 * static setTextFromAnimation only sets the given text on the given view.
 */
package it.cyrelio.lightspectrumevo;

import android.support.v7.widget.AppCompatTextView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import app.evrilix.CountAnimatorListener;
import app.evrilix.CountAnimatorUpdateListener;

import java.text.DecimalFormat;

public class CountAnimationTextView extends AppCompatTextView {

    public ValueAnimator animator;
    public DecimalFormat decimalFormat;
    public boolean isAnimating = false;
    public CountAnimationListener listener;

    public CountAnimationTextView(Context context) {
        this(context, null);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = new ValueAnimator();
        animator.addUpdateListener(new CountAnimatorUpdateListener(this));
        animator.addListener(new CountAnimatorListener(this));
        animator.setDuration(1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further update callbacks once the view has left its window.
        if (animator != null) {
            animator.cancel();
        }
    }

    public static void setTextFromAnimation(CountAnimationTextView view, CharSequence text) {
        view.setText(text);
    }

    public interface CountAnimationListener {
        void onCountStart(Object i);
        void onCountEnd(Object i);
    }

}
