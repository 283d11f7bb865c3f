/*
 * Keeps a CountAnimationTextView's isAnimating flag in step with its animator and passes the
 * animator's current value to the view's optional listener at start and at end. Cancel and repeat
 * do nothing.
 */
package app.evrilix;

import android.animation.Animator;

import it.cyrelio.lightspectrumevo.CountAnimationTextView;

public class CountAnimatorListener implements Animator.AnimatorListener {
    public final CountAnimationTextView view;

    public CountAnimatorListener(CountAnimationTextView countingTextView) {
        view = countingTextView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The flag is set before the listener check, so it is correct even when no listener is
        // attached.
        this.view.isAnimating = true;
        if (this.view.listener == null) {
            return;
        }
        this.view.listener.onCountStart(this.view.animator.getAnimatedValue());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.isAnimating = false;
        if (this.view.listener == null) {
            return;
        }
        this.view.listener.onCountEnd(this.view.animator.getAnimatedValue());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
