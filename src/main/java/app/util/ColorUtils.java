package app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class ColorUtils {

    /**
     * Adds the colour of the resource colorRes, resolved with the context's theme, to colors.
     */
    public static void addColor(Context context, int colorRes, List<Integer> colors) {
        colors.add(ContextCompat.getColor(context, colorRes));
    }
}
