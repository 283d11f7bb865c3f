package app.anim.interp;

/**
 * Shared instances; BounceInInterpolator casts BOUNCE_OUT, so it must stay a
 * BounceOutInterpolator.
 */
public abstract class Interpolators {

    public static final Easing LINEAR = new LinearInterpolator();
    public static final Easing EASE_IN_OUT = new EaseInOutInterpolator();
    public static final Easing BOUNCE_IN = new BounceInInterpolator();
    public static final Easing BOUNCE_OUT = new BounceOutInterpolator();

}
