/*
 * Dialog button listener that, for any button pressed, asks MainActivity to request the
 * permissions given at construction for the stored activity.
 */
package app.evrilix;

import android.content.DialogInterface;

import it.cyrelio.lightspectrumevo.MainActivity;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String[] permissions;

    public DialogClickListener(MainActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        MainActivity.requestAppPermissions(activity, this.permissions);
    }

}
