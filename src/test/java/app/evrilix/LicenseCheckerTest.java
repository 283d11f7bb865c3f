/*
 * Tests LicenseChecker by wiring its three listeners into one shared list, so each test reads both
 * the order and the kind of callbacks from it. A result adds its code and then its response, the
 * fallback adds the marker "dismissed", and an error adds only its code. install registers a
 * package with Robolectric's package manager shadow and pairs it with a LicenseResponse in the
 * checker's responses list. Other tests cover LicenseResultHandler's mapping of integer codes to
 * named errors, the effect of release, and ChartController never leaving a dialog on a finishing
 * activity or a plain context.
 */
package app.evrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;

import app.license.LicenseErrorCode;
import app.license.LicenseResponse;
import app.license.LicenseSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    /**
     * Results take two slots each, so the codes sit at even indices and the responses at odd ones;
     * for example, the second result's code is at index 2.
     */
    private final List<Object> reported = new ArrayList<>();
    private LicenseChecker checker;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        checker = new LicenseChecker(context);
        checker.resultListener = (code, response) -> {
            reported.add(code);
            reported.add(response);
        };
        checker.fallbackListener = () -> reported.add("dismissed");
        checker.errorListener = reported::add;
    }

    /**
     * The response names the installed package both as its name and as its package, so the checker
     * can find it; it is returned so that tests can check identity with assertSame.
     */
    private LicenseResponse install(String packageName, LicenseSource source) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        LicenseResponse response = new LicenseResponse(packageName, packageName, source);
        checker.responses.add(response);
        return response;
    }

    @Test
    public void nothingInstalledIsNotLicensedOrDismissed() {
        // The response's package is never installed, so the false call reports NOT_LICENSED with a
        // null response and the true call only reaches the fallback, which makes three entries in
        // all.
        checker.responses.add(new LicenseResponse("absent", "com.example.absent", LicenseSource.PIRATE_APP));
        checker.checkLicense(false);
        checker.checkLicense(true);
        assertEquals(3, reported.size());
        assertEquals(LicenseErrorCode.NOT_LICENSED, reported.get(0));
        assertNull(reported.get(1));
        assertEquals("dismissed", reported.get(2));
    }

    @Test
    public void anInstalledPirateAppIsReportedWithEitherFlag() {
        // Both calls report the same response object, so the flag does not change the outcome once
        // a pirate app is found.
        LicenseResponse response = install("com.example.pirate", LicenseSource.PIRATE_APP);
        checker.checkLicense(false);
        checker.checkLicense(true);
        assertEquals(LicenseErrorCode.PIRATE_APP_INSTALLED, reported.get(0));
        assertSame(response, reported.get(1));
        assertEquals(LicenseErrorCode.PIRATE_APP_INSTALLED, reported.get(2));
        assertSame(response, reported.get(3));
    }

    @Test
    public void anInstalledStoreIsReportedWithEitherFlag() {
        install("com.example.store", LicenseSource.STORE);
        checker.checkLicense(true);
        checker.checkLicense(false);
        assertEquals(LicenseErrorCode.THIRD_PARTY_STORE_INSTALLED, reported.get(0));
        // Only the codes at even indices are checked here; the responses sit at indices 1 and 3.
        assertEquals(LicenseErrorCode.THIRD_PARTY_STORE_INSTALLED, reported.get(2));
    }

    @Test
    public void errorCodesMapToNamedErrors() {
        LicenseResultHandler handler = new LicenseResultHandler(checker);
        // Codes 0 to 6 map in turn to the seven errors listed below, and 7 maps to UNKNOWN, the
        // same as 0; because errors add only their code, the list holds exactly eight entries.
        for (int code = 0; code <= 7; code++) {
            handler.onLicenseError(code);
        }
        assertEquals(java.util.Arrays.asList(LicenseErrorCode.UNKNOWN, LicenseErrorCode.INVALID_PACKAGE_NAME,
                LicenseErrorCode.NON_MATCHING_UID, LicenseErrorCode.NOT_MARKET_MANAGED,
                LicenseErrorCode.CHECK_IN_PROGRESS, LicenseErrorCode.INVALID_PUBLIC_KEY,
                LicenseErrorCode.MISSING_PERMISSION, LicenseErrorCode.UNKNOWN), reported);
    }

    @Test
    public void aReleasedCheckerFindsNothing() {
        install("com.example.pirate", LicenseSource.PIRATE_APP);
        // After release the installed pirate package goes unreported, and the result is
        // NOT_LICENSED as if nothing were installed.
        checker.release();
        checker.checkLicense(false);
        assertEquals(LicenseErrorCode.NOT_LICENSED, reported.get(0));
    }

    @Test
    public void noDialogForAFinishingActivityOrAnotherContext() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.finish();
        // The first pass uses an activity that is finishing and the second the application
        // context; in neither case does onResult leave a dialogFragment on the checker.
        for (Context context : new Context[] {activity, RuntimeEnvironment.getApplication()}) {
            LicenseChecker host = new LicenseChecker(context);
            new ChartController(host).onResult(LicenseErrorCode.NOT_LICENSED, null);
            assertNull(host.dialogFragment);
        }
    }
}
