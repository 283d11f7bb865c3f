/*
 * Identity easing: the output equals the input, which gives constant-speed animation.
 */
package app.anim.interp;

public final class LinearInterpolator implements Easing {

    @Override
    public float getInterpolation(float input) {
        return input;
    }

}
