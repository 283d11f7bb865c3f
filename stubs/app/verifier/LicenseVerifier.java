// Stand-in for the licence server, which can't be had here: it always refuses.
package app.verifier;

import app.evrilix.LicenseResultHandler;

public class LicenseVerifier {

    public void checkAccess(LicenseResultHandler handler) {
        handler.onNotLicensed();
    }

    public void stop() {
    }

    public void destroy() {
    }
}
