// Stand-in for the spring floating-action-button menu widget (not served): child 0 opens and closes the items above it.
package it.cyrelio.lightspectrumevo.springfabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.fab.listeners.FabClickListener;
import app.fab.listeners.FabCollapseEndRunnable;
import app.fab.listeners.FabExpandEndRunnable;

/**
 * Hides every child after the first once inflated; toggle then rotates that first child and slides
 * the others up or back, refusing new toggles until onAnimationsFinished sets ready again.
 */
public class SpringFabMenu extends FrameLayout {

    public int itemCount;
    public int finishedAnimationCount;
    public boolean expanded;
    private boolean ready = true;

    public SpringFabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemCount = getChildCount();
        for (int i = 1; i < itemCount; i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
        getChildAt(0).setOnClickListener(new FabClickListener(this));
    }

    /** Springs the items out above the main button, or back behind it; ignored while animating. */
    public void toggle() {
        if (!ready) {
            return;
        }
        ready = false;
        boolean expand = !expanded;
        View main = getChildAt(0);
        main.animate().rotation(expand ? 45f : 0f).setDuration(300)
                .withEndAction(expand ? new FabExpandEndRunnable(this) : new FabCollapseEndRunnable(this));
        for (int i = 1; i < itemCount; i++) {
            View item = getChildAt(i);
            item.setVisibility(View.VISIBLE);
            item.animate().translationY(expand ? -i * main.getHeight() * 1.2f : 0f).setDuration(300)
                    .withEndAction(expand ? new FabExpandEndRunnable(this) : new FabCollapseEndRunnable(this));
        }
    }

    public static void onAnimationsFinished(SpringFabMenu menu, boolean finished) {
        menu.ready = finished;
    }
}
