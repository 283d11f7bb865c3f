// Stand-in for the chart library's utilities (the library is not served): dp to pixels.
package app.chart.util;

import android.content.res.Resources;

public class ChartUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
