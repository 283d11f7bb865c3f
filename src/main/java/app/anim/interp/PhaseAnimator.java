package app.anim.interp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class PhaseAnimator {

    public float phaseY = 1f, phaseX = 1f;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public PhaseAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Creates a property animator that animates the {@code phaseY} property
     * from 0 to 1.
     *
     * @param duration The duration of the animation.
     * @param easing The easing function.
     */
    public final ObjectAnimator createPhaseAnimator(int duration, Easing easing) {
        // ObjectAnimator finds a setPhaseY(float) setter by this name, so renaming the string
        // breaks the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        // Any Easing, such as an Interpolators constant, works here because Easing extends
        // TimeInterpolator.
        animator.setInterpolator(easing);
        animator.setDuration(duration);
        return animator;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }
}
