/*
 * Starts the camera preview once a capture session is configured. The shared request builder gets
 * automatic control, auto exposure, auto white balance and continuous-picture focus, and the built
 * request then runs as a repeating request. All state lives on MainActivity: cameraDevice,
 * captureSession, requestBuilder, captureRequest, captureCallback and cameraHandler. If
 * requestBuilder is null, or any call below throws, the catch clause handles it.
 */
package app.evrilix;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.widget.Toast;

import it.cyrelio.lightspectrumevo.MainActivity;

public class CameraSessionCallback extends CameraCaptureSession.StateCallback {

    public final MainActivity activity;

    public CameraSessionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // A session that arrives after cameraDevice has been cleared is ignored, and
        // captureSession keeps its old value.
        if (activity.cameraDevice == null) {
            return;
        }
        if (session == null) {
            return;
        }
        // The session is stored before the request is sent because the call below goes through
        // this field, and the catch clears it again.
        activity.captureSession = session;
        try {
            activity.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            activity.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
            activity.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            activity.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);

            activity.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            activity.requestBuilder.set(CaptureRequest.REPROCESS_EFFECTIVE_EXPOSURE_FACTOR, 1f);
            activity.captureRequest = activity.requestBuilder.build();
            // Each result goes to the activity's captureCallback on cameraHandler's thread, and
            // the request keeps repeating until the session stops it or replaces it.
            activity.captureSession.setRepeatingRequest(activity.captureRequest, activity.captureCallback, activity.cameraHandler);
        } catch (Exception e) {
            // No repeating request runs: the session is not kept as live and the error is shown.
            Log.e("CAMERA", "updatePreview error, return");
            activity.captureSession = null;
            activity.showCameraError("Camera error", "The camera preview could not start: " + e.getMessage());
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        // Only a short toast is shown here. captureSession is not touched and no retry is made.
        Toast.makeText(activity, "Configuration change", Toast.LENGTH_SHORT).show();

    }
}
