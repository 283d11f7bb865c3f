/*
 * When the animation it listens to ends, sets the alpha of eight MainActivity labels, dots and
 * icons to 0. Their visibility is not changed, so they stay in the layout and keep their space.
 */
package app.evrilix;

import android.view.animation.Animation;

import it.cyrelio.lightspectrumevo.MainActivity;

public class HideViewsAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public HideViewsAnimationListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.gIndexLabel.setAlpha(0);
        activity.tintLabel.setAlpha(0);
        activity.eLabel.setAlpha(0);
        activity.tintDot.setAlpha(0);
        activity.gIndexDot.setAlpha(0);
        activity.luxIcon.setAlpha(0);
        activity.ppfIcon.setAlpha(0);
        activity.ppfLabel.setAlpha(0);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
