/*
 * Dialog action that only acknowledges: it plays the impact sound, closes the success dialog and
 * shows the floating menu again, without saving anything.
 */
package app.evrilix;

import android.view.View;

import app.dialog.SuccessDialog;
import app.dialog.callback.DialogActionCallback;

import it.cyrelio.lightspectrumevo.MainActivity;

public class ShowSpectrumTask implements DialogActionCallback {

    public final MainActivity activity;
    public final SuccessDialog dialog;

    public ShowSpectrumTask(MainActivity activity, SuccessDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void perform() {
        this.activity.impactSound.start();
        this.dialog.dismiss();
        this.activity.fabMenu.setVisibility(View.VISIBLE);
    }

}
