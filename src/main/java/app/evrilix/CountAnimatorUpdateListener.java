/*
 * On each animator frame, turns the animated value into text and hands it to
 * CountAnimationTextView.setTextFromAnimation. The view's decimalFormat is used when set,
 * otherwise String.valueOf.
 */
package app.evrilix;

import android.animation.ValueAnimator;

import it.cyrelio.lightspectrumevo.CountAnimationTextView;

public class CountAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CountAnimationTextView view;

    public CountAnimatorUpdateListener(CountAnimationTextView countingTextView) {
        view = countingTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With no format set, a Float value of 12.5 is shown as "12.5".
        String format = view.decimalFormat == null ? String.valueOf(animation.getAnimatedValue())
                : view.decimalFormat.format(animation.getAnimatedValue());
        CountAnimationTextView.setTextFromAnimation(view, format);
    }
}
