/*
 * Runs the light-measurement screen. It binds the views of the current orientation, builds the
 * charts, palette cards and floating menu, starts a licence check, and opens the camera once the
 * preview's SurfaceTexture exists. Camera work runs on a background HandlerThread: openCamera
 * opens the first camera with cameraHandler, onOpened builds a preview request and session, and
 * CameraCallbacks turns each completed frame into a CriUpdater posted to that thread.
 * setLambdaVisible hides or restores the side views for the wavelength overlay, and
 * saveMeasurement packs the shown values into a semicolon-separated line. onDestroy closes the
 * session and device before stopping the thread.
 */
package it.cyrelio.lightspectrumevo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.DialogButtonListener;
import app.dialog.DialogCancelListener;
import app.dialog.SuccessDialog;
import app.evrilix.AppState;
import app.evrilix.CameraSessionCallback;
import app.evrilix.ChartController;
import app.evrilix.ChartEventForwarder;
import app.evrilix.ChartEventHandler;
import app.evrilix.ChartFragment;
import app.evrilix.ChartSelectionHandler;
import app.evrilix.CriUpdater;
import app.evrilix.DialogClickListener;
import app.evrilix.EmptyAnimatorListener;
import app.evrilix.ExitDialogListener;
import app.evrilix.HideViewsAnimationListener;
import app.evrilix.LabelLayoutTask;
import app.evrilix.LicenseChecker;
import app.evrilix.LicenseResultHandler;
import app.evrilix.NoOpDialogListener;
import app.evrilix.NoOpExitListener;
import app.evrilix.OverlayHideListener;
import app.evrilix.PanelHideListener;
import app.evrilix.PieChartFragment;
import app.evrilix.SaveSpectrumTask;
import app.evrilix.ShowSpectrumTask;
import app.evrilix.WavelengthFilterFragment;
import app.verifier.LicenseVerifier;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import it.cyrelio.lightspectrumevo.springfabmenu.SpringFabMenu;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Main screen: the camera preview and the live measurement. Each camera frame is measured by
 * CriUpdater on the camera thread and shown by SpectrumUpdater on the UI thread.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code passed by requestAppPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 1;

    public Context activityContext;
    /**
     * One AppState per activity, passed to the wavelength filter, both charts and the chart
     * fragment so they share its colorimetry.
     */
    public AppState controller;
    public LicenseChecker licenseChecker;
    public boolean isLandscape;
    public int screenWidth;
    public int screenHeight;
    public MediaPlayer impactSound;
    public MediaPlayer selectSound;
    // 0 shows the measured CRI; 1 to 5 set it to 70, 80, 85, 90 or 95.
    public int criIndex = 0;

    // camera
    public TextureView cameraPreview;
    /**
     * Started in onCreate before its looper is taken for cameraHandler, and quit in onDestroy
     * after the camera is closed.
     */
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public CaptureRequest captureRequest;
    /**
     * A single callback instance created with the activity, reused for every frame of the session.
     */
    public final CameraCallbacks captureCallback = new CameraCallbacks(this);
    /**
     * Set in openCamera and read in onOpened to size the preview buffer, so openCamera must run
     * first.
     */
    public Size previewSize;
    public int lensFacing;
    public boolean frameMissing;

    // wavelength overlay, which CriUpdater draws while lambdaVisible is set
    public boolean lambdaVisible;
    public float lambdaMinimum;
    public float lambdaMaximum;
    public boolean lambdaConvertToGray;
    public TextureView lambdaTexture;
    public Bitmap lambdaInput;
    // what makes room for the overlay: portrait icons beside the info labels, landscape panels
    public View luxIcon;
    public View ppfIcon;
    public View landSpectrumPanel;
    public View landCiePanel;

    // measurement views; the two flags are set while a marker moves
    public boolean restartPending;
    public boolean relayoutPending;
    public int pendingCount;
    public View kelvinSelector;
    public View kelvinSelectorContainer;
    public View tintSelector;
    public View tintSelectorContainer;
    public View tintDot;
    public ImageView kelvinIcon1;
    public ImageView kelvinIcon2;
    public ImageView kelvinIcon3;
    public TextView kelvinDescription;
    // portrait
    public CountAnimationTextView kelvinValueText;
    public TextView eLabel;
    public TextView xyLabel;
    public TextView cieXText;
    public TextView cieYText;
    public TextView gIndexLabel;
    public View gIndexDot;
    public TextView tintLabel;
    public TextView ppfLabel;
    // landscape
    public TextView landKelvinLabel;
    public TextView landLuxLabel;
    public TextView landXLabel;
    public TextView landYLabel;
    public TextView landGIndexLabel;
    public TextView landTintLabel;
    public TextView landPpfValue;
    public TextView landPpfCri;

    // floating menu (save, gallery, CRI) and the palette cards
    public SpringFabMenu fabMenu;
    public SwipePlaceHolderView swipeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Orientation is read once here; every later branch on isLandscape picks between the
        // portrait and landscape views.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activityContext = this;
        // The static field holds the application context, which is not tied to this activity's
        // lifetime.
        AppState.context = getApplicationContext();
        controller = new AppState();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Both players load the same raw sound; both are released in onDestroy.
        impactSound = MediaPlayer.create(this, R.raw.selection_tic);
        selectSound = MediaPlayer.create(this, R.raw.selection_tic);

        // views (those of the other orientation's layout stay null)
        cameraPreview = findViewById(R.id.cameraPreview);
        kelvinSelector = findViewById(R.id.kelvinSelector);
        kelvinSelectorContainer = findViewById(R.id.kelvinSelectorContainer);
        tintSelector = findViewById(R.id.tintSelector);
        tintSelectorContainer = findViewById(R.id.tintSelectorContainer);
        tintDot = findViewById(R.id.tintDot);
        kelvinIcon1 = findViewById(R.id.kelvinIcon1);
        kelvinIcon2 = findViewById(R.id.kelvinIcon2);
        kelvinIcon3 = findViewById(R.id.kelvinIcon3);
        kelvinDescription = findViewById(R.id.kelvinDescription);
        kelvinValueText = findViewById(R.id.kelvinValueText);
        eLabel = findViewById(R.id.eLabel);
        xyLabel = findViewById(R.id.xyLabel);
        cieXText = findViewById(R.id.cieXText);
        cieYText = findViewById(R.id.cieYText);
        gIndexLabel = findViewById(R.id.gIndexLabel);
        gIndexDot = findViewById(R.id.gIndexDot);
        tintLabel = findViewById(R.id.tintLabel);
        ppfLabel = findViewById(R.id.ppfLabel);
        landKelvinLabel = findViewById(R.id.landKelvinLabel);
        landLuxLabel = findViewById(R.id.landLuxLabel);
        landXLabel = findViewById(R.id.landXLabel);
        landYLabel = findViewById(R.id.landYLabel);
        landGIndexLabel = findViewById(R.id.landGIndexLabel);
        landTintLabel = findViewById(R.id.landTintLabel);
        landPpfValue = findViewById(R.id.landPpfValue);
        landPpfCri = findViewById(R.id.landPpfCri);

        // The charts, the wavelength filter, the floating menu and the palette cards are set up
        // here, after the views.
        lambdaTexture = findViewById(R.id.lambdaTexture);
        luxIcon = findViewById(R.id.luxIcon);
        ppfIcon = findViewById(R.id.ppfIcon);
        landSpectrumPanel = findViewById(R.id.landSpectrumPanel);
        landCiePanel = findViewById(R.id.landCiePanel);
        new WavelengthFilterFragment().setup(this, controller);

        // spectrum line chart with its wavelength labels, and the wavelength pie chart
        ChartFragment chartFragment = new ChartFragment();
        chartFragment.chart = findViewById(R.id.lineChart);
        chartFragment.activity = this;
        chartFragment.landscape = isLandscape;
        chartFragment.spectrum = controller;
        chartFragment.pending = true;
        chartFragment.handler.post(chartFragment.updateTask);
        // View.post queues the label layout on the UI thread, so it runs after onCreate returns
        // rather than while the views are still being set up.
        findViewById(isLandscape ? R.id.land_wl_label_layout : R.id.wl_label_layout).post(new LabelLayoutTask(chartFragment));
        new PieChartFragment().setupChart(this, controller);

        // floating menu: save, gallery, CRI
        fabMenu = findViewById(R.id.fabMenu);
        findViewById(R.id.fabSave).setOnClickListener(v -> saveMeasurement());
        findViewById(R.id.fabGallery).setOnClickListener(v -> startActivity(new Intent(this, GalleryActivity.class)));
        findViewById(R.id.fabCri).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("CRI")
                .setSingleChoiceItems(new String[]{"AUTO", "70", "80", "85", "90", "95"}, criIndex, (dialog, which) -> {
                    criIndex = which;
                    dialog.dismiss();
                })
                .show());
        // one RAL (palette 0) and one PANTONE (palette 1) card, both from row 0
        swipeView = findViewById(R.id.swipeView);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        swipeView.addView(new TinderCard(swipeView, this, cardParams, 0, 0, 0));
        swipeView.addView(new TinderCard(swipeView, this, cardParams, 0, 1, 0));

        // licence check: the verdict reaches ChartController through its three wrappers
        licenseChecker = new LicenseChecker(this);
        ChartController chartController = new ChartController(licenseChecker);
        licenseChecker.resultListener = new ChartEventForwarder(chartController);
        licenseChecker.fallbackListener = new ChartEventHandler(chartController);
        licenseChecker.errorListener = new ChartSelectionHandler(chartController);
        licenseChecker.licenseVerifier = new LicenseVerifier();
        // checkAccess starts the check; its verdict goes through LicenseResultHandler to the
        // checker and on to its three listeners.
        licenseChecker.licenseVerifier.checkAccess(new LicenseResultHandler(licenseChecker));

        // The camera opens once the preview surface is there.
        cameraThread = new HandlerThread("CameraBackground");
        cameraThread.start();
        // The handler runs on the background thread's looper, so camera callbacks and every posted
        // CriUpdater stay off the UI thread.
        cameraHandler = new Handler(cameraThread.getLooper());
        cameraPreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera opens only from here because onOpened needs
                // cameraPreview.getSurfaceTexture() to return this surface.
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself once it is
                // destroyed.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The session is closed before the device it belongs to, and only then is the thread
        // stopped; quitSafely still runs work already queued.
        licenseChecker.release();
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        cameraThread.quitSafely();
        impactSound.release();
        selectSound.release();
        super.onDestroy();
    }

    /**
     * True while the camera session runs.
     */
    public boolean getScanning() {
        // The session field is set by the session callback and cleared in onDestroy, so it doubles
        // as the scanning flag.
        return captureSession != null;
    }

    /**
     * Shows or hides the wavelength overlay. While it shows, portrait fades the info labels out
     * and landscape moves both side panels away; hiding it brings them back.
     */
    public void setLambdaVisible(boolean visible) {
        lambdaVisible = visible;
        // INVISIBLE keeps the overlay's place in the layout, so showing it again does not move
        // other views.
        lambdaTexture.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!isLandscape) {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            fade.setAnimationListener(new HideViewsAnimationListener(this));
            // One AlphaAnimation is shared by all eight views, so they fade together; hiding the
            // overlay just puts each alpha back to 1.
            for (View label : new View[]{gIndexLabel, tintLabel, eLabel, tintDot, gIndexDot, luxIcon, ppfIcon, ppfLabel}) {
                if (visible) {
                    label.startAnimation(fade);
                } else {
                    label.setAlpha(1f);
                }
            }
        } else if (visible) {
            // In landscape both side panels fade to alpha 0, each with its own end listener.
            landSpectrumPanel.animate().alpha(0f).setListener(new OverlayHideListener(this));
            landCiePanel.animate().alpha(0f).setListener(new PanelHideListener(this));
        } else {
            for (View panel : new View[]{landSpectrumPanel, landCiePanel}) {
                // Each panel is made visible before its alpha goes back to 1, so the fade-in can
                // be seen.
                panel.setVisibility(View.VISIBLE);
                panel.animate().alpha(1f).setListener(new EmptyAnimatorListener(this));
            }
        }
    }

    /**
     * Opens the first camera, or asks for the camera permission when it is missing.
     */
    public void openCamera() {
        // Without the permission the camera is not opened; the dialog's OK button gets the CAMERA
        // permission list, and a grant that reaches onRequestPermissionsResult calls openCamera
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle("Camera permission")
                    .setMessage("The light is measured through the camera, so the app needs it.")
                    .setPositiveButton("OK", new DialogClickListener(this, new String[]{Manifest.permission.CAMERA}))
                    .setNegativeButton("Cancel", new NoOpDialogListener(this))
                    .show();
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first id the CameraManager lists is used, with no check of which way the lens
            // faces.
            String cameraId = manager.getCameraIdList()[0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Takes the first size the map lists for SurfaceTexture output, with no comparison of
            // sizes.
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
            // The state callbacks below are delivered on cameraHandler, so they run on the camera
            // thread.
            manager.openCamera(cameraId, cameraStateCallback, cameraHandler);
        } catch (CameraAccessException e) {
            showCameraError("Camera error", "The camera could not be opened: " + e.getMessage());
        }
    }

    public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // Kept so onDestroy can close the device.
            cameraDevice = camera;
            // The preview session runs a TEMPLATE_PREVIEW request to the preview surface.
            try {
                SurfaceTexture texture = cameraPreview.getSurfaceTexture();
                // The buffer size is set before the Surface is built so the preview frames have
                // previewSize's dimensions.
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface surface = new Surface(texture);
                requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                requestBuilder.addTarget(surface);
                // The same surface is the request's target and the session's only output, since
                // camera2 only accepts request targets that are among the session's outputs.
                camera.createCaptureSession(Collections.singletonList(surface), new CameraSessionCallback(MainActivity.this), cameraHandler);
            } catch (CameraAccessException e) {
                showCameraError("Camera error", "The camera preview could not start: " + e.getMessage());
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Closing and clearing the field keeps onDestroy from closing the device a second
            // time.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            // Reached on the camera thread, which is why showCameraError moves the dialog to the
            // UI thread.
            showCameraError("Camera error", "The camera reported error " + error + ".");
        }
    };

    /**
     * Shows a camera error; its positive button mails the error.
     */
    public void showCameraError(String title, String message) {
        // Camera errors arrive from camera-thread callbacks, while dialogs must be built on the UI
        // thread, hence runOnUiThread.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Send report", new ExitDialogListener(this, title, message, "Send report"))
                .setNegativeButton("Close", new NoOpExitListener(this))
                .show());
    }

    public static void sendErrorEmail(MainActivity activity, String title, String message, String buttonText) {
        // ACTION_SENDTO with a bare mailto: URI only lets email apps respond; the chooser is
        // titled with the button text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, buttonText));
    }

    public static void requestAppPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, CAMERA_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, hence the length check; only the first
        // result is read because only the camera is asked for.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /**
     * Save item: hides the menu for a screenshot and offers the shown measurement in a SuccessDialog;
     * save stores the picture and the line `millis;kelvin;lux;x y;image;date;G-index;description`.
     */
    public void saveMeasurement() {
        // The menu is hidden before the screenshot so it does not appear in the saved picture.
        fabMenu.setVisibility(View.INVISIBLE);
        Bitmap bitmap = Screenshot.takescreenshotOfRootView(cameraPreview, cameraPreview);
        long millis = System.currentTimeMillis();
        // Fields are split by semicolons, so text containing one would shift later fields.
        // Landscape wraps the lux text as E: <text> (LX), portrait takes eLabel as shown, and
        // String.format uses the default locale, so 1.234 may become 1,23 instead of 1.23.
        String label = millis + ";" + (isLandscape ? landKelvinLabel : kelvinValueText).getText()
                + ";" + (isLandscape ? "E: " + landLuxLabel.getText() + " (LX)" : eLabel.getText())
                + ";" + (isLandscape ? landXLabel.getText() + " " + landYLabel.getText() : cieXText.getText() + " " + cieYText.getText())
                + ";" + millis + ".jpg;" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis))
                + ";G-INDEX: " + String.format("%.2f", AppState.gIndex);
        SuccessDialog dialog = new SuccessDialog(this);
        dialog.titleView.setText("Save measurement");
        // Newlines in the description are turned into spaces so it reads as one line in the
        // dialog.
        dialog.messageView.setText(kelvinDescription.getText().toString().replace('\n', ' '));
        // The picture file name uses the same millis as the label, so the saved line and its image
        // share that timestamp.
        dialog.saveButton.setOnClickListener(new DialogButtonListener(dialog, new SaveSpectrumTask(this, dialog, millis + ".jpg", label, bitmap)));
        dialog.cancelButton.setOnClickListener(new DialogCancelListener(dialog, new ShowSpectrumTask(this, dialog)));
        dialog.dialog.show();
    }

    /**
     * Measures each completed frame: the repeating request stops and CriUpdater, which sets it
     * again when done, runs on the camera thread.
     */
    public static class CameraCallbacks extends CameraCaptureSession.CaptureCallback {
        public final MainActivity activity;

        public CameraCallbacks(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            try {
                // Stopping the repeat keeps new frames from arriving while CriUpdater measures
                // this one; a failure is only logged and the measurement still goes ahead.
                session.stopRepeating();
            } catch (CameraAccessException e) {
                Log.e("CAMERA", "stopRepeating error");
            }
            // Exposure time comes in nanoseconds and is divided by 1e9 into seconds, so 10,000,000
            // ns becomes 0.01 s; aperture, sensitivity and the neutral colour point pass through
            // unchanged.
            activity.cameraHandler.post(new CriUpdater(this,
                    result.get(CaptureResult.LENS_APERTURE),
                    result.get(CaptureResult.SENSOR_EXPOSURE_TIME) / 1e9f,
                    result.get(CaptureResult.SENSOR_SENSITIVITY),
                    result.get(CaptureResult.SENSOR_NEUTRAL_COLOR_POINT)));
        }
    }
}
