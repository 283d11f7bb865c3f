package app.evrilix;

import android.app.Activity;
import android.content.Context;

import app.callback.DismissListener;
import app.callback.ResultCallback;
import app.callback.SelectCallback;
import app.lang.internal.NullChecks;
import app.license.LicenseErrorCode;
import app.license.LicenseResponse;

/**
 * Serves as all three callbacks. Only onSelect rejects null input.
 */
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
        // Only an Activity context is queried; any other context is skipped.
        if (context instanceof Activity) {
            ((Activity) context).isFinishing();
        }
    }

    @Override
    public void onSelect(LicenseErrorCode error) {
        // A null error throws after c_2.a; a non-null error returns without doing anything.
        if (error == null) {
            NullChecks.throwParameterIsNull("error");
            throw null;
        }
    }
}
