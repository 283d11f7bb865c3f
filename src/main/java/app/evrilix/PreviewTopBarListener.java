/*
 * Holds a top-margin value and the preview activity and applies them to the top panel's
 * FrameLayout parameters when the animation finishes. The constructor argument named previewHeight
 * becomes the panel's top offset. Start and repeat do nothing.
 */
package app.evrilix;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import it.cyrelio.lightspectrumevo.FullScreenPreviewActivity;

public class PreviewTopBarListener implements Animation.AnimationListener {
    public final FullScreenPreviewActivity activity;
    public final float topMargin;

    public PreviewTopBarListener(FullScreenPreviewActivity activity, float previewHeight){
        this.topMargin = previewHeight;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Pins the top panel at the given margin, at full screen width and 60 dp in height.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.topPanel.getLayoutParams();
        // The cast truncates toward zero, so 140.7 gives 140.
        layoutParams.topMargin = (int)topMargin;
        // The float screenWidth is truncated too, and side margins are set to 0 so the panel spans
        // the whole width.
        layoutParams.width = (int)activity.screenWidth;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        // At density 2.625 this gives 157 px.
        layoutParams.height = (int)(activity.density * 60);
        activity.topPanel.setLayoutParams(layoutParams);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
