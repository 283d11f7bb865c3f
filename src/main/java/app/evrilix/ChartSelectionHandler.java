/*
 * Selection callback that only checks its inputs. A null error code or a missing controller ends
 * the call with a NullPointerException. Otherwise nothing happens, and the controller is never
 * called.
 */
package app.evrilix;

import app.callback.SelectCallback;
import app.lang.internal.NullChecks;
import app.license.LicenseErrorCode;

public final class ChartSelectionHandler implements SelectCallback {

    public final ChartController controller;

    public ChartSelectionHandler(ChartController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelect(LicenseErrorCode error) {
        if (error == null) {
            NullChecks.throwParameterIsNull("error");
            throw null;
        }
        if (this.controller == null) {
            throw null;
        }
    }

}
