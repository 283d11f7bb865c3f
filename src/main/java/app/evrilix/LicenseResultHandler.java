/*
 * Turns verifier outcomes into calls on a LicenseChecker. The licensed and not-licensed callbacks
 * both run checkLicense and differ only in the flag. Numeric error codes are mapped to
 * LicenseErrorCode values and sent to the checker's errorListener.
 */
package app.evrilix;

import app.callback.SelectCallback;
import app.license.LicenseErrorCode;

public final class LicenseResultHandler{

    public final LicenseChecker manager;
    public LicenseResultHandler(LicenseChecker licenseChecker) {
        manager = licenseChecker;
    }

    /**
     * Passing true means a found pirate app goes to resultListener, and finding none goes to
     * fallbackListener.
     */
    public void onLicensed() {
        manager.checkLicense(true);
    }

    public void onNotLicensed() {
        manager.checkLicense(false);
    }

    /**
     * Codes 1 to 6 map to the six named values, so 4 gives CHECK_IN_PROGRESS. Any other int,
     * including 0 and negatives, becomes UNKNOWN. With no errorListener nothing happens.
     */
    public void onLicenseError(int errorCode) {
        SelectCallback managerErrorListener = manager.errorListener;
        if (managerErrorListener != null) {
            LicenseErrorCode licenseErrorCode;
            switch (errorCode) {
                case 1:
                    licenseErrorCode = LicenseErrorCode.INVALID_PACKAGE_NAME;
                    break;

                case 2:
                    licenseErrorCode = LicenseErrorCode.NON_MATCHING_UID;
                    break;

                case 3:
                    licenseErrorCode = LicenseErrorCode.NOT_MARKET_MANAGED;
                    break;

                case 4:
                    licenseErrorCode = LicenseErrorCode.CHECK_IN_PROGRESS;
                    break;

                case 5:
                    licenseErrorCode = LicenseErrorCode.INVALID_PUBLIC_KEY;
                    break;

                case 6:
                    licenseErrorCode = LicenseErrorCode.MISSING_PERMISSION;
                    break;

                default:
                    licenseErrorCode = LicenseErrorCode.UNKNOWN;
                    break;
            }
            managerErrorListener.onSelect(licenseErrorCode);
        }
    }
}
