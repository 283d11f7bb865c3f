/*
 * Animator listener for an animated check box: when an animation ends it reports the box's checked
 * flag to the box's change listener, and on cancel it strips the animator's listeners.
 */
package app.checkbox.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import it.cyrelio.lightspectrumevo.animatedcheckbox.AnimatedCheckBox;

public final class CheckBoxAnimatorListener extends AnimatorListenerAdapter {

    public final AnimatedCheckBox checkBox;

    public CheckBoxAnimatorListener(AnimatedCheckBox checkBox) {
        super();
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Clearing the listeners also removes this one, so the check box no longer receives events
        // from this animator.
        if (animation != null) {
            animation.removeAllListeners();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.checkBox.onCheckedChangeListener.onCheckedChanged(this.checkBox.checked);
    }
}
