/*
 * Click handler that calls toggle on the given SpringFabMenu for every click.
 */
package app.fab.listeners;

import android.view.View;

import it.cyrelio.lightspectrumevo.springfabmenu.SpringFabMenu;

public class FabClickListener implements View.OnClickListener {

    public final SpringFabMenu menu;

    public FabClickListener(SpringFabMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.toggle();
    }
}
