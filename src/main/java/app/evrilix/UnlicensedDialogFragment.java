package app.evrilix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.error.FinishActivityListener;

import it.cyrelio.lightspectrumevo.R;

/**
 * A non-cancelable dialog showing the static dialogTitle and dialogMessage. Its only button hands
 * both to FinishActivityListener.
 */
public final class UnlicensedDialogFragment extends a.b.g.a.h_2 {
    public static UnlicensedDialogFragment instance;
    public static String dialogTitle;
    public static String dialogMessage;

    @Override
    public Dialog a(Bundle savedInstanceState) {
        new Dialog(this.e(), this.Y);
        this.Z = false;
        Dialog dialog = this.c0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        a.b.g.a.q activity = this.e();
        AlertDialog alertDialog = null;
        if (activity != null) {
            String title = dialogTitle;
            String message;
            // A null title or message is shown as empty text.
            if ((message = dialogMessage) == null) {
                message = "";
            }
            String title1;
            if ((title1 = title) == null) {
                title1 = "";
            }
            // No dialog is built for a missing or finishing activity. That case ends in the thrown
            // NullPointerException below.
            if (activity != null && !activity.isFinishing()) {
                alertDialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(title1)
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.app_unlicensed_close), new FinishActivityListener(activity, title1, message))
                        .create();
            }
        }

        if (alertDialog == null) {
            e.e.b.c_2.a();
            throw null;
        } else {
            return alertDialog;
        }
    }

    /**
     * Dismisses the held dialog at most once. The reference is cleared, so a repeated call does
     * nothing.
     */
    @Override
    public void s() {
        this.H = true;
        Dialog dialog = this.c0;
        if (dialog != null) {
            this.d0 = true;
            dialog.dismiss();
            this.c0 = null;
        }

    }
}
