/*
 * Click handler for a dialog button: it runs the optional action callback, then dismisses the
 * SuccessDialog.
 */
package app.dialog;

import android.view.View;

import app.dialog.callback.DialogActionCallback;

public class DialogButtonListener implements View.OnClickListener {

    public final SuccessDialog dialog;
    public final DialogActionCallback listener;

    public DialogButtonListener(SuccessDialog dialog, DialogActionCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed and the dialog still closes; the action runs while the dialog
        // is still showing.
        if (listener != null) {
            listener.perform();
        }
        dialog.dismiss();
    }
}
