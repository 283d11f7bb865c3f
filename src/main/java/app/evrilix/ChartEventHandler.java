/*
 * Dismiss listener that does nothing except throw a NullPointerException when it was built without
 * a controller.
 */
package app.evrilix;

import app.callback.DismissListener;

public final class ChartEventHandler implements DismissListener {

    public final ChartController controller;

    public ChartEventHandler(ChartController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        if (this.controller == null) {
            throw null;
        }
    }

}
