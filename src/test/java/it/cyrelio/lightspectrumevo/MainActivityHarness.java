package it.cyrelio.lightspectrumevo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Looper;
import android.util.Rational;
import android.util.Size;
import android.view.TextureView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs MainActivity in Robolectric with a camera, doing the device's part. Inside a test
 * (orientation by {@code @Config(qualifiers = "land")}):
 * <pre>
 * MainActivityHarness h = MainActivityHarness.start(true); // true: CAMERA granted
 * h.frame(2f, 10_000_000L, 100, 1, 2, 1, 1, 3, 4);  // f-number, exposure ns, ISO, neutral point 1/2, 1/1, 3/4
 * h.activity.eLabel.getText();
 * </pre>
 * start adds a back camera (640x480 preview), registers the tick sound, builds and shows the
 * activity and makes its preview available, which opens the camera and its session. frame hands
 * one capture result to the activity's captureCallback, runs the camera thread (CriUpdater) and
 * then the main looper for a second of animations (SpectrumUpdater). idle() runs both loopers.
 */
public class MainActivityHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private MainActivityHarness(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static MainActivityHarness start(boolean cameraGranted) {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        if (cameraGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.selection_tic),
                new ShadowMediaPlayer.MediaInfo());

        MainActivityHarness harness = new MainActivityHarness(Robolectric.buildActivity(MainActivity.class).setup());
        TextureView preview = harness.activity.cameraPreview;
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        harness.idle();
        return harness;
    }

    public void frame(float aperture, long exposureNs, int iso, int r, int rDen, int g, int gDen, int b, int bDen) {
        TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.LENS_APERTURE, aperture)
                .set(CaptureResult.SENSOR_EXPOSURE_TIME, exposureNs)
                .set(CaptureResult.SENSOR_SENSITIVITY, iso)
                .set(CaptureResult.SENSOR_NEUTRAL_COLOR_POINT,
                        new Rational[]{new Rational(r, rDen), new Rational(g, gDen), new Rational(b, bDen)})
                .build();
        activity.captureCallback.onCaptureCompleted(activity.captureSession, activity.captureRequest, result);
        idle();
    }

    public void idle() {
        shadowOf(activity.cameraHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
