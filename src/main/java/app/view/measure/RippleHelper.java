/*
 * Sets a view's background to a single-colour ripple, clipped by a rounded-rectangle mask with
 * equal corner radii.
 */
package app.view.measure;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.util.Arrays;

public abstract class RippleHelper {

    public static void setRippleBackground(View view, int color, int radius) {
        // The one empty state set matches every state, so the ripple keeps the same colour whether
        // pressed, focused or idle.
        ColorStateList csl = new ColorStateList(new int[][]{new int[0]}, new int[] { color });

        float[] radii = new float[8];
        // The eight values are the x and y radii of the four corners, so a radius of 8 rounds
        // every corner by 8 pixels.
        Arrays.fill(radii, radius);

        // Null inset and inner radii make the shape a solid rounded rectangle.
        RoundRectShape rr = new RoundRectShape(radii, null, null);
        ShapeDrawable sd = new ShapeDrawable(rr);
        // Mask color only; the ripple color comes from the color state list
        sd.getPaint().setColor(Color.WHITE);

        // With null content only the ripple is drawn, so the view has no resting background.
        RippleDrawable ripple = new RippleDrawable(csl, null, sd);
        view.setBackground(ripple);
    }

}
