/*
 * Abstract TypeEvaluator base exposing one static ArgbEvaluator that every subclass shares for
 * colour interpolation.
 */
package flexible.animation;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

public abstract class ColorEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
}
