/*
 * Dialog click handler that finishes its activity when any dialog button is pressed, unless the
 * activity is already finishing.
 */
package app.error;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final Context context;

    public FinishActivityListener(final Context context, final String titile, final String msg) {
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        if (((Activity) this.context).isFinishing()) {
            return;
        }

        ((Activity) this.context).finish();
    }
}
