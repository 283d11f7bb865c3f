/*
 * Quadratic ease-in-out: it speeds up to 0.5 at input 0.5, then slows to 1 at input 1 along the
 * mirrored curve.
 */
package app.anim.interp;

public final class EaseInOutInterpolator implements Easing {

    @Override
    public float getInterpolation(float input) {
        float x = input * 2;
        if (x < 1) {
            return 0.5f * x * x;
        } else {
            x = x - 1;
            return -0.5f * ((x - 2) * x - 1);
        }
    }

}
