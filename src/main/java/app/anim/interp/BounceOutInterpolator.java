/*
 * Bounce easing built from four parabola segments: the first rises from 0 to 1, and each later one
 * dips below 1 and returns, by less each time.
 */
package app.anim.interp;

public final class BounceOutInterpolator implements Easing {

    @Override
    public float getInterpolation(float input) {
        if (input < (1f / 2.75f)) {
            return 7.5625f * input * input;
        } else if (input < (2f / 2.75f)) {
            float x = input - (1.5f / 2.75f);
            return 7.5625f * x * x + 0.75f;
        } else if (input < (2.5f / 2.75f)) {
            float x = input - (2.25f / 2.75f);
            return 7.5625f * x * x + 0.9375f;
        } else {
            // At input 1, x is 0.125/2.75 and the square term adds 0.015625, which gives exactly
            // 1.
            float x = input - (2.625f / 2.75f);
            return 7.5625f * x * x + 0.984375f;
        }
    }

}
