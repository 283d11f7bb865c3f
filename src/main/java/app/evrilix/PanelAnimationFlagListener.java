/*
 * Keeps the activity's restartPending flag true while the attached animation runs: it is set on
 * start and cleared on end, and cancel and repeat leave it untouched.
 */
package app.evrilix;

import android.animation.Animator;

import it.cyrelio.lightspectrumevo.MainActivity;

public class PanelAnimationFlagListener implements Animator.AnimatorListener {

    public final MainActivity activity;

    public PanelAnimationFlagListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animator animation) {
        activity.restartPending = true;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.restartPending = false;
    }

    @Override  public void onAnimationCancel(Animator animation) {}

    @Override  public void onAnimationRepeat(Animator animation) {}

}
