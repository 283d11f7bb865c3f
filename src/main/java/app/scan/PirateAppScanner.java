/*
 * Returns the first LicenseResponse whose package the device's PackageManager can look up, or null
 * when none of them can be found.
 */
package app.scan;

import android.content.Context;
import android.content.pm.PackageManager;

import app.license.LicenseResponse;

import java.util.ArrayList;

public final class PirateAppScanner {

    private PirateAppScanner() {
    }

    /**
     * Returns the first response whose package is installed, or null when none is.
     */
    public static LicenseResponse findPirateApp(Context context, boolean checkLuckyPatcher, boolean checkStores,
                                                boolean checkFolders, boolean checkHashes,
                                                ArrayList<LicenseResponse> responses) {
        PackageManager packageManager = context.getPackageManager();
        for (LicenseResponse response : responses) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the return means it is; list order decides which match wins.
                packageManager.getPackageInfo(response.packageName, 0);
                return response;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }
}
