/*
 * Callback whose single method receives only a license error code.
 */
package app.callback;

import app.license.LicenseErrorCode;

public interface SelectCallback {

    void onSelect(LicenseErrorCode errorCode);

}
