/*
 * Holds one reusable instance of each easing curve so that callers share them.
 */
package app.anim.interp;

/**
 * Shared instances; BounceInInterpolator mirrors BOUNCE_OUT.
 */
public abstract class Interpolators {

    public static final Easing LINEAR = new LinearInterpolator();
    public static final Easing EASE_IN_OUT = new EaseInOutInterpolator();
    /**
     * Built before BOUNCE_OUT, but it reads BOUNCE_OUT only when evaluated, so the declaration
     * order does not matter.
     */
    public static final Easing BOUNCE_IN = new BounceInInterpolator();
    public static final Easing BOUNCE_OUT = new BounceOutInterpolator();

}
