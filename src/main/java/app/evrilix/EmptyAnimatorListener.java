/*
 * Animator listener that ignores every event, including the end. Its constructor takes an activity
 * but does not keep it.
 */
package app.evrilix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import it.cyrelio.lightspectrumevo.MainActivity;

public class EmptyAnimatorListener extends AnimatorListenerAdapter {

    public EmptyAnimatorListener(MainActivity activity) {}

    @Override public void onAnimationEnd(Animator animator) {
    }

}
