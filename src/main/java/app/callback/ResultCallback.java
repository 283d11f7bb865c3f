/*
 * Callback that receives a license error code together with the license response.
 */
package app.callback;

import app.license.LicenseErrorCode;
import app.license.LicenseResponse;

public interface ResultCallback {

    void onResult(LicenseErrorCode errorCode, LicenseResponse response);

}
