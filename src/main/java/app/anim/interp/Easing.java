/*
 * Marker type for this package's easing curves; it can be used wherever a TimeInterpolator is
 * expected.
 */
package app.anim.interp;

import android.animation.TimeInterpolator;

public interface Easing extends TimeInterpolator {}
