/*
 * Click handler used for cancelling: it performs the optional callback first, then closes the
 * SuccessDialog.
 */
package app.dialog;

import android.view.View;

import app.dialog.callback.DialogActionCallback;

public class DialogCancelListener implements View.OnClickListener {

    public final SuccessDialog dialog;
    public final DialogActionCallback listener;

    public DialogCancelListener(SuccessDialog dialog, DialogActionCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no callback the click only dismisses; the callback always runs before the
        // dismissal.
        if (listener != null) {
            listener.perform();
        }
        dialog.dismiss();
    }
}
