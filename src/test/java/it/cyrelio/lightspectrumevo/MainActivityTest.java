/*
 * Checks under Robolectric what MainActivity shows once the harness pushes a camera frame into it:
 * colour temperature and its band, illuminance, chromaticity, tint, G-index, PPFD and CRI, in
 * portrait and, with the land qualifier, in landscape. Most tests go through measured(), which
 * starts the activity with camera permission, sets criIndex and pushes one fixed frame; they then
 * read label texts and selector positions. CRI reads the static AppState.spectrumData kept from
 * the previous frame, so one test overwrites it between two frames. The other tests cover the
 * camera permission dialog, the mail offered after a camera error and the unlicensed dialog.
 */
package it.cyrelio.lightspectrumevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraDevice;

import app.evrilix.AppState;
import app.evrilix.LicenseChecker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // f/2, 1/100 s and ISO 100 give 1000 lx; the neutral point (1/2, 1, 3/4) gives x 0.30668,
    // y 0.34966, 6593 K by the cubic, and hue 150, so tint 10 sin(270) = -1.76.
    private static MainActivityHarness measured(int criIndex) {
        // start(true) launches the activity with camera permission already granted, so scanning
        // begins at once; start(false) is used where the permission dialog must appear.
        MainActivityHarness h = MainActivityHarness.start(true);
        // criIndex is read while a frame is measured, so it must be set before the frame below; 0
        // is the automatic mode that landscape shows as "CRI AUTO".
        h.activity.criIndex = criIndex;
        // The arguments are f-number 2, an exposure of 10 000 000 ns (0.01 s, so 1/100 s) and ISO
        // 100, then the three colour fractions as numerator and denominator pairs: 1/2, 1/1 and
        // 3/4.
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        return h;
    }

    @Test
    public void frameShowsMeasurementInPortrait() {
        MainActivity a = measured(0).activity;
        assertEquals("6593", a.kelvinValueText.getText().toString());
        assertEquals("E: 1000 (LX)", a.eLabel.getText().toString());
        assertEquals("X:0.30668 Y:0.34966", a.xyLabel.getText().toString());
        assertEquals("x: 0.30668", a.cieXText.getText().toString());
        assertEquals("y: 0.34966", a.cieYText.getText().toString());
        assertEquals("TINT: -1.76", a.tintLabel.getText().toString());
        // the blank preview frame puts every pixel at 719 nm: no short-wave pixel, log10(0)
        assertEquals("G-INDEX: Infinity", a.gIndexLabel.getText().toString());
        assertEquals("LED\nOVERCAST SKY", a.kelvinDescription.getText().toString());
        // The kelvin selector spans 1500 to 9000 K of its container after the 50 K offset: 6593 -
        // 50 - 1500 = 5043 and 5043 / 7500 = 0.672, so a 1000 px container puts it near 672 px.
        assertEquals((6593 - 50 - 1500) * a.kelvinSelectorContainer.getWidth() / 7500f, a.kelvinSelector.getTranslationX(), 0.5f);
        // The tint selector spans 20 units of its container with 10 at the middle; a tint of -1.76
        // gives 10 + 2 × (-0.176) = 9.648, or 0.482 of the width.
        assertEquals((10f + 2f * (-1.76f / 10f)) * a.tintSelectorContainer.getWidth() / 20f, a.tintSelector.getTranslationX(), 0.5f);
        // Measuring a frame does not stop scanning.
        assertTrue(a.getScanning());
    }

    @Test
    public void ppfdFollowsTheChosenCri() {
        // (cri 0.4 + 6593 0.0005 - 48 + 12000 / 6593 + 2000 / cri) / 1000 * 1000 lx
        MainActivityHarness h = measured(2);
        // Index 2 is the set CRI of 80.0, as the landscape test shows, and with the 1000 lx frame
        // it gives 13.30 to two decimals.
        assertEquals("13.30 (umol/s/m2)", h.activity.ppfLabel.getText().toString());
        // A new criIndex takes effect only on the next frame, so the same frame is pushed again;
        // index 5 raises the reading to 15.35.
        h.activity.criIndex = 5;
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        assertEquals("15.35 (umol/s/m2)", h.activity.ppfLabel.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void frameShowsMeasurementAndCriInLandscape() {
        MainActivityHarness h = measured(0);
        MainActivity a = h.activity;
        // The land qualifier switches the activity to its landscape layout, where the land labels
        // carry the reading.
        assertTrue(a.isLandscape);
        assertEquals("6593", a.landKelvinLabel.getText().toString());
        // In landscape the lux value appears without the "E:" prefix and unit, and tint and
        // G-index without their captions.
        assertEquals("1000", a.landLuxLabel.getText().toString());
        assertEquals("x: 0.30668", a.landXLabel.getText().toString());
        assertEquals("y: 0.34966", a.landYLabel.getText().toString());
        assertEquals("-1.76", a.landTintLabel.getText().toString());
        assertEquals("Infinity", a.landGIndexLabel.getText().toString());
        // In automatic mode the number after the prefix comes from the spectrum, so only the
        // prefix is fixed here.
        assertTrue(a.landPpfCri.getText().toString().startsWith("CRI AUTO "));
        // A set CRI shows on the following frame as "CRI SET" with the chosen value, and the PPFD
        // follows it.
        a.criIndex = 2;
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        assertEquals("CRI SET 80.0", a.landPpfCri.getText().toString());
        assertEquals("13.30 (umol/s/m2)", a.landPpfValue.getText().toString());
    }

    /** A black body's spectrum as CriUpdater reads it: 380, 382 ... 780 nm at bins 20, 22 ... 420. */
    private static float[] blackBody(int kelvin) {
        // Only even bins from 20 to 420 get a value, one per 2 nm; every other bin stays 0.
        float[] spectrum = new float[440];
        for (int i = 0; i < 201; i++) {
            // Wavelength in metres: i = 0 gives 380 nm at bin 20 and i = 200 gives 780 nm at bin
            // 420, so the bin is the wavelength minus 360.
            double m = (380 + 2 * i) * 1e-9;
            // Planck's law with the radiation constants c1 = 3.74183e-16 W m² and c2 = 0.014388 m
            // K gives the spectral radiance at each wavelength.
            spectrum[20 + 2 * i] = (float) (3.74183e-16 / Math.pow(m, 5) / (Math.exp(0.014388 / (m * kelvin)) - 1));
        }
        return spectrum;
    }

    @Test
    @Config(qualifiers = "land")
    public void criComparesTheMeasuredSpectrumWithTheReference() {
        MainActivityHarness h = measured(0);
        // every bin is kept for the next frame; the blank frame's pixels all lie at 719 nm
        assertEquals(10240f, AppState.spectrumData[359], 0f);
        // a 2700 K light against the 6593 K reference: the samples differ in lightness
        // W* = 25 Y^(1/3) - 17 as well as in colour; the CIE 13.3 steps give 14.86
        AppState.spectrumData = blackBody(2700);
        h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);
        // 14.86 is shown to one decimal as 14.9.
        assertEquals("CRI AUTO 14.9", h.activity.landPpfCri.getText().toString());
    }

    @Test
    public void kelvinBandChangesAtItsBoundary() {
        // 5443 K and 5452 K lie on both sides of 5400 K once SpectrumUpdater takes off 50
        MainActivityHarness h = MainActivityHarness.start(true);
        // Fractions 9/10, 1 and 4/5 give 5443 K; less 50 that is 5393, under 5400, hence the
        // sunlight band.
        h.frame(2f, 10_000_000L, 100, 9, 10, 1, 1, 4, 5);
        assertEquals("5443", h.activity.kelvinValueText.getText().toString());
        assertEquals("SUNLIGHT\nFLUORESCENT - LED", h.activity.kelvinDescription.getText().toString());
        // Fractions 7/9, 1 and 3/4 give 5452 K; less 50 that is 5402, so the next band applies.
        h.frame(2f, 10_000_000L, 100, 7, 9, 1, 1, 3, 4);
        assertEquals("5452", h.activity.kelvinValueText.getText().toString());
        assertEquals("LED\nOVERCAST SKY", h.activity.kelvinDescription.getText().toString());
    }

    @Test
    public void withoutCameraPermissionTheDialogAsksForIt() {
        // Without camera permission the activity shows its dialog instead of opening the camera,
        // so scanning is false.
        MainActivityHarness h = MainActivityHarness.start(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(h.activity.getScanning());
        // The positive button asks for the camera permission; Robolectric only records the
        // request, which is checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.idle();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(h.activity).getLastRequestedPermission().requestedPermissions));
        // the granted result opens the camera
        shadowOf(h.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        h.activity.onRequestPermissionsResult(MainActivity.CAMERA_PERMISSION_REQUEST,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        h.idle();
        assertTrue(h.activity.getScanning());
    }

    @Test
    public void cameraErrorMailsTheError() {
        MainActivityHarness h = MainActivityHarness.start(true);
        // The error callback is driven by hand with ERROR_CAMERA_DEVICE, whose value 4 appears in
        // the mail text.
        h.activity.cameraStateCallback.onError(h.activity.cameraDevice, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        h.idle();
        // On error the activity drops its camera device reference.
        assertNull(h.activity.cameraDevice);
        // The error dialog's positive button starts a chooser wrapping a mailto SENDTO intent with
        // subject and body filled in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.idle();
        Intent chooser = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Camera error", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The camera reported error 4.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licenceRefusalOpensUnlicensedDialogWhoseCloseFinishes() {
        MainActivityHarness h = MainActivityHarness.start(true);
        // The licence check runs during start, and the LicenseVerifier here always calls
        // onNotLicensed, so the unlicensed dialog is already showing.
        LicenseChecker checker = h.activity.licenseChecker;
        AlertDialog dialog = (AlertDialog) checker.dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(h.activity.getString(R.string.app_unlicensed), shadowOf(dialog).getTitle().toString());
        assertEquals(h.activity.getString(R.string.app_unlicensed_description), shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so the only way out is its positive button, which
        // finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(h.activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.idle();
        assertTrue(h.activity.isFinishing());
        // Destroying the activity makes the checker drop its context and verifier references.
        h.controller.destroy();
        assertNull(checker.context);
        assertNull(checker.licenseVerifier);
    }
}
