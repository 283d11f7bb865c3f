/*
 * Receives license-check callbacks for a LicenseChecker host. A result opens an
 * UnlicensedDialogFragment using the host's title and message, and stores the dialog on the host.
 * Dismiss does nothing, and select only rejects a null error code.
 */
package app.evrilix;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import app.callback.DismissListener;
import app.callback.ResultCallback;
import app.callback.SelectCallback;
import app.lang.internal.NullChecks;
import app.license.LicenseErrorCode;
import app.license.LicenseResponse;

public final class ChartController implements DismissListener, ResultCallback, SelectCallback {

    public final LicenseChecker host;

    public ChartController(LicenseChecker host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onResult(LicenseErrorCode error, LicenseResponse result) {
        Context context = this.host.context;
        // The not-allowed verdict opens the unlicensed dialog, unless the activity is already
        // finishing or the context is no activity.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The title and message are static fields shared by every UnlicensedDialogFragment,
            // and they are assigned before the new dialog is created and shown.
            UnlicensedDialogFragment.dialogTitle = this.host.title;
            UnlicensedDialogFragment.dialogMessage = this.host.message;
            // The dialog is kept on the host and shown under the tag "unlicensed" through the
            // activity's support fragment manager, which requires the context to be a
            // FragmentActivity.
            this.host.dialogFragment = new UnlicensedDialogFragment();
            this.host.dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "unlicensed");
        }
    }

    @Override
    public void onSelect(LicenseErrorCode error) {
        // A non-null error is accepted without any action. Because of `throw null`, a null error
        // always ends in a NullPointerException, even if the helper returns.
        if (error == null) {
            NullChecks.throwParameterIsNull("error");
            throw null;
        }
    }
}
