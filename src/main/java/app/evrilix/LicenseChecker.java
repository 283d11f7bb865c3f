/*
 * Runs a check for pirate apps and reports the outcome through listener fields that callers set
 * directly. checkLicense asks PirateAppScanner for a match and sends either a LicenseErrorCode and
 * response to resultListener or a dismissal to fallbackListener, depending on its flag. release
 * tears down the dialog and the verifier and drops the context, and later checks rely on that
 * context. The constructor fills in the title, message, defaults and empty result lists.
 */
package app.evrilix;

import android.annotation.SuppressLint;
import android.content.Context;

import app.callback.DismissListener;
import app.callback.ResultCallback;
import app.callback.SelectCallback;
import app.license.DialogType;
import app.license.LicenseErrorCode;
import app.license.LicenseResponse;
import app.license.LicenseResult;
import app.license.LicenseSource;
import app.scan.PirateAppScanner;
import app.verifier.LicenseVerifier;

import it.cyrelio.lightspectrumevo.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HardwareIds")
public final class LicenseChecker {


    /**
     * Set to null by release. While it is null, checkLicense skips the scan and behaves as if
     * nothing was found.
     */
    public Context context;
    public boolean checkInProgress;

    public DismissListener fallbackListener;
    public boolean dialogShown;

    public SelectCallback errorListener;
    public String licenseKey;

    public LicenseVerifier licenseVerifier;
    public String message;

    /**
     * These hold R.color resource ids, not resolved ARGB colour values.
     */
    public int primaryColor;
    public int primaryDarkColor;

    public ResultCallback resultListener;

    public String title;
    public UnlicensedDialogFragment dialogFragment;


    public int lastErrorCode;
    public String[] allowedHashes;

    public DialogType dialogType;
    public final List<LicenseResult> licenseResults;
    public final ArrayList<LicenseResponse> responses;

    /**
     * Title and message fall back to empty strings when context is null, so neither field starts
     * out null.
     */
    public LicenseChecker(Context context) {
        String title = context != null ? context.getString(R.string.app_unlicensed) : null;
        if (title == null) {
            title = "";
        }
        String message = context != null ? context.getString(R.string.app_unlicensed_description) : null;
        if (message == null) {
            message = "";
        }
        this.context = context;
        this.title = title;
        this.message = message;
        this.lastErrorCode = -1;
        this.allowedHashes = new String[0];
        this.dialogType = DialogType.DIALOG;
        this.licenseResults = new ArrayList();
        this.responses = new ArrayList();
        this.primaryColor = R.color.colorPrimary;
        this.primaryDarkColor = R.color.colorPrimaryDark;
    }

    /**
     * Each step checks for null, so a second call only clears the fields again. After this call,
     * checkLicense sees no match because it has no context to scan with.
     */
    public final void release() {
        UnlicensedDialogFragment dialogFragment = this.dialogFragment;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        this.dialogFragment = null;
        LicenseVerifier verifier = this.licenseVerifier;
        if (verifier != null) {
            verifier.stop();
        }
        verifier = this.licenseVerifier;
        if (verifier != null) {
            verifier.destroy();
        }
        this.licenseVerifier = null;
        context = null;
    }

    /**
     * The flag only decides where the outcome goes. With true, no match calls fallbackListener and
     * a match goes to resultListener. With false, resultListener hears every outcome, including
     * NOT_LICENSED when nothing is found. A missing listener makes the call a no-op.
     */
    public final void checkLicense(boolean isPirated) {
        Context context = this.context;
        LicenseResponse response = null;
        if (context != null) {
            // The four false flags and the responses list are passed straight to the scanner, and
            // a null result is treated as no match.
            response = PirateAppScanner.findPirateApp(context, false, false, false, false, this.responses);
        }
        ResultCallback licenseResultListener;
        LicenseErrorCode resultCode;
        if (isPirated) {
            if (response == null) {
                DismissListener dismissListener = this.fallbackListener;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                return;
            }
            licenseResultListener = this.resultListener;
            if (licenseResultListener == null) {
                return;
            } else {
                // A match whose source is anything other than STORE is reported as
                // PIRATE_APP_INSTALLED. A STORE source is reported as THIRD_PARTY_STORE_INSTALLED.
                if (response.source != LicenseSource.STORE) {
                    resultCode = LicenseErrorCode.PIRATE_APP_INSTALLED;
                } else {
                    resultCode = LicenseErrorCode.THIRD_PARTY_STORE_INSTALLED;
                }
                licenseResultListener.onResult(resultCode, response);
            }
        } else {
            licenseResultListener = this.resultListener;
            // In this branch, no match gives NOT_LICENSED with a null response, and
            // fallbackListener is never used.
            if (response == null) {
                if (licenseResultListener != null) {
                    licenseResultListener.onResult(LicenseErrorCode.NOT_LICENSED, null);
                }
                return;
            }
            if (licenseResultListener == null) {
                return;
            } else {
                if (response.source != LicenseSource.STORE) {
                    resultCode = LicenseErrorCode.PIRATE_APP_INSTALLED;
                } else {
                    resultCode = LicenseErrorCode.THIRD_PARTY_STORE_INSTALLED;
                }
                licenseResultListener.onResult(resultCode, response);
                return;
            }
        }
    }
}
