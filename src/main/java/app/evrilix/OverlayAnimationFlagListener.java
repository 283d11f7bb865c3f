/*
 * Keeps the activity's relayoutPending flag true while the attached animation runs: it is set on
 * start and cleared on end, and cancel and repeat leave it untouched.
 */
package app.evrilix;

import android.animation.Animator;

import it.cyrelio.lightspectrumevo.MainActivity;

public class OverlayAnimationFlagListener implements Animator.AnimatorListener {

    public final MainActivity activity;

    public OverlayAnimationFlagListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animator animation) {
        activity.relayoutPending = true;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.relayoutPending = false;
    }

    @Override  public void onAnimationCancel(Animator animation) {}

    @Override  public void onAnimationRepeat(Animator animation) {}

}
