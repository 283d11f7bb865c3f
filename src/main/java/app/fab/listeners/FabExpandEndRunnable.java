package app.fab.listeners;

import it.cyrelio.lightspectrumevo.springfabmenu.SpringFabMenu;

public class FabExpandEndRunnable implements Runnable {

    public final SpringFabMenu menu;

    public FabExpandEndRunnable(SpringFabMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Runs once per item animation; acts only after the last one has finished
        if (++menu.finishedAnimationCount == menu.itemCount) {
            // Reset before reporting, so the next batch of item animations counts from zero again.
            menu.finishedAnimationCount = 0;
            menu.expanded = true;
            SpringFabMenu.onAnimationsFinished(menu, true);
        }
    }
}
