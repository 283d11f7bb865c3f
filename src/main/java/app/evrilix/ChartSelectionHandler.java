package app.evrilix;

import app.callback.SelectCallback;
import app.spectrum.evrilix.license.LicenseErrorCode;

public final class ChartSelectionHandler implements SelectCallback {

    public final ChartController controller;

    public ChartSelectionHandler(ChartController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelect(LicenseErrorCode error) {
        if (error == null) {
            e.e.b.c_2.a("error");
            throw null;
        }
        if (this.controller == null) {
            throw null;
        }
    }

}
