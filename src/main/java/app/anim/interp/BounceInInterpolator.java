/*
 * Bounce easing that plays BOUNCE_OUT mirrored in both time and value.
 */
package app.anim.interp;

public final class BounceInInterpolator implements Easing {

    @Override
    public float getInterpolation(float input) {
        return 1f - Interpolators.BOUNCE_OUT.getInterpolation(1f - input);
    }

}
