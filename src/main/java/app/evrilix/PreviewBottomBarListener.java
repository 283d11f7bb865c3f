/*
 * When an animation ends, puts the full-screen preview's bottom panel in a fixed frame. The frame
 * uses the top margin given at construction, the full screen width with no side margins, and a
 * height of 153 dp. Start and repeat do nothing.
 */
package app.evrilix;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import it.cyrelio.lightspectrumevo.FullScreenPreviewActivity;

public class PreviewBottomBarListener implements Animation.AnimationListener {
    public final FullScreenPreviewActivity activity;
    public final float topMargin;

    public PreviewBottomBarListener(FullScreenPreviewActivity activity, float previewBottom){
        this.topMargin = previewBottom;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.bottomPanel.getLayoutParams();
        // The float is truncated, so 812.9 becomes 812.
        layoutParams.topMargin = (int)topMargin;
        // screenWidth is a float and is truncated the same way. Side margins are set to 0 so the
        // panel spans edge to edge.
        layoutParams.width = (int)activity.screenWidth;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        // At density 2.625 this gives 401 px.
        layoutParams.height = (int)(activity.density * 153);
        activity.bottomPanel.setLayoutParams(layoutParams);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
