/*
 * Runs once for each item's collapse animation. It counts finished animations on the menu, and
 * after the last one it hides the items, resets the count and marks the menu collapsed.
 */
package app.fab.listeners;

import android.view.View;

import it.cyrelio.lightspectrumevo.springfabmenu.SpringFabMenu;

public class FabCollapseEndRunnable implements Runnable {

    public final SpringFabMenu menu;

    public FabCollapseEndRunnable(SpringFabMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // With itemCount 4, the fourth run sees a count of 4 and hides children 3, 2 and 1.
        int count = ++menu.finishedAnimationCount;
        if (count == menu.itemCount) {
            // Hide every item except the main button at index 0
            for (int i = menu.itemCount - 1; i > 0; i--) {
                View menuItem = menu.getChildAt(i);
                menuItem.setVisibility(View.INVISIBLE);
            }

            // Reset so that the next round of item animations counts from zero.
            menu.finishedAnimationCount = 0;
            menu.expanded = false;
            SpringFabMenu.onAnimationsFinished(this.menu, true);
        }
    }
}
