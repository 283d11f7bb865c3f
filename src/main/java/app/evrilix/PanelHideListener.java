/*
 * When the attached animation ends, sets the activity's landscape CIE panel to GONE, so it stops
 * taking layout space.
 */
package app.evrilix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import it.cyrelio.lightspectrumevo.MainActivity;

public class PanelHideListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public PanelHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.landCiePanel.setVisibility(View.GONE);
    }

}
