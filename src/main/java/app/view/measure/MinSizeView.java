/*
 * View that measures itself at its suggested minimum size, as limited by the parent's measure
 * specs.
 */
package app.view.measure;

import android.content.Context;
import android.view.View;

public class MinSizeView extends View {

    public MinSizeView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clamps a negative minimum to zero.
        int width = Math.max(0, getSuggestedMinimumWidth());
        int height = Math.max(0, getSuggestedMinimumHeight());

        // For example, a minimum width of 100 gives 80 flagged as too small under AT_MOST 80, 120
        // under EXACTLY 120, and 100 when unspecified.
        int measuredWidth = View.resolveSizeAndState(width, widthMeasureSpec, 0);
        int measuredHeight = View.resolveSizeAndState(height, heightMeasureSpec, 0);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
