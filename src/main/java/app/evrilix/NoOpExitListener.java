/*
 * Click handler for a dialog button that does nothing. The activity passed to the constructor is
 * not kept.
 */
package app.evrilix;

import android.content.DialogInterface;

import it.cyrelio.lightspectrumevo.MainActivity;

public class NoOpExitListener implements DialogInterface.OnClickListener {

    public NoOpExitListener(MainActivity mainActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
