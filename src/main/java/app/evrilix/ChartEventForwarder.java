/*
 * Forwards license results to a ChartController. A null error code ends in a NullPointerException,
 * and any other error and result pass unchanged to the controller's onResult.
 */
package app.evrilix;

import app.callback.ResultCallback;
import app.lang.internal.NullChecks;
import app.license.LicenseErrorCode;
import app.license.LicenseResponse;

public final class ChartEventForwarder implements ResultCallback {

    public final ChartController controller;

    public ChartEventForwarder(ChartController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(LicenseErrorCode error, LicenseResponse result) {
        if (error == null) {
            NullChecks.throwParameterIsNull("error");
            throw null;
        }
        this.controller.onResult(error, result);
    }

}
