/*
 * Builds a non-cancelable alert from the static dialogTitle and dialogMessage, with one close
 * button. That button's FinishActivityListener receives the host activity, the title and the
 * message. The statics are read when the dialog is created, so they must be set before the
 * fragment is shown.
 */
package app.evrilix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import app.error.FinishActivityListener;

import it.cyrelio.lightspectrumevo.R;

public final class UnlicensedDialogFragment extends DialogFragment {
    public static UnlicensedDialogFragment instance;
    public static String dialogTitle;
    public static String dialogMessage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Making the fragment non-cancelable, together with the builder's own flag, stops back
        // presses and outside taps from dismissing the dialog.
        setCancelable(false);

        FragmentActivity activity = getActivity();
        AlertDialog alertDialog = null;
        if (activity != null) {
            String title = dialogTitle;
            String message;
            // A null message or title is replaced by an empty string before it reaches the
            // builder.
            if ((message = dialogMessage) == null) {
                message = "";
            }
            String title1;
            if ((title1 = title) == null) {
                title1 = "";
            }
            if (activity != null && !activity.isFinishing()) {
                alertDialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(title1)
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.app_unlicensed_close), new FinishActivityListener(activity, title1, message))
                        .create();
            }
        }

        // With no host activity, or one that is already finishing, no dialog is built, and throw
        // null raises a NullPointerException.
        if (alertDialog == null) {
            throw null;
        } else {
            return alertDialog;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
