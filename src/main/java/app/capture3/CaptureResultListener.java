/*
 * Capture callback that copies each completed frame's metadata into the attached CameraController:
 * a frame-rate log over sensor time, the latest exposure time, one-time stabilization logs and the
 * applied zoom ratio. The controller field is volatile and cleared by CameraController.reset, so a
 * result arriving after reset returns early. Zoom samples go into the controller's 32-slot ring,
 * with sampleLock guarding the arrays, writeIndex and sampleCount together.
 */
package app.capture3;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;

public final class CaptureResultListener extends CameraCaptureSession.CaptureCallback {

    public volatile CameraController controller;

    @Override
    public final void onCaptureCompleted(CameraCaptureSession captureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        // Reading the volatile field once keeps a concurrent reset from nulling it partway
        // through.
        CameraController cameraController = this.controller;
        if (cameraController == null) {
            return;
        }
        CaptureResult.Key<Long> key = CaptureResult.SENSOR_TIMESTAMP;
        Long timestamp = totalCaptureResult.get(key);
        if (timestamp != null) {
            long longValue = timestamp;
            long lastTimestamp = cameraController.lastTimestamp;
            // A zero lastTimestamp starts a window; that frame only records its time and is not
            // counted.
            if (lastTimestamp == 0) {
                cameraController.lastTimestamp = longValue;
                cameraController.frameCounter = 0;
            } else {
                int frames = ++cameraController.frameCounter;
                long elapsed = longValue - lastTimestamp;
                // log the frame rate once per 3 s of sensor time
                if (elapsed >= 3000000000L) {
                    // Example: 90 frames over an elapsed 3.0e9 ns gives 90 * 1e9 / 3.0e9 = 30.0
                    // fps.
                    Log.d("QualaZaCamera", String.format("camera fps %.1f", Arrays.copyOf(new Object[]{Double.valueOf((frames * 1e9d) / elapsed)}, 1)));
                    cameraController.lastTimestamp = longValue;
                    cameraController.frameCounter = 0;
                }
            }
        }
        Long exposure = totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposure != null) {
            // Static, so the latest exposure is shared across controllers and is left untouched by
            // reset.
            CameraController.lastExposureTime = exposure;
        }
        // frameCount stops at 30 and reset does not clear it, so this line logs once per
        // controller, on the 30th result.
        if (cameraController.frameCount < 30) {
            cameraController.frameCount++;
            if (cameraController.frameCount == 30) {
                Integer opticalMode = totalCaptureResult.get(CaptureResult.LENS_OPTICAL_STABILIZATION_MODE);
                Object reported = opticalMode == null ? "not reported" : opticalMode;
                int requested = cameraController.opticalStabilizationMode;
                Log.d("QualaZaCamera", "optical stabilization applied: " + reported + " (requested " + requested + ")");
            }
        }
        // Logs on the first result only when a mode was requested; the constructor's -1 means
        // none.
        if (!cameraController.stabilizationLogged && cameraController.videoStabilizationMode >= 0) {
            cameraController.stabilizationLogged = true;
            Integer videoMode = totalCaptureResult.get(CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE);
            String stabilization;
            if (videoMode == null || (stabilization = String.valueOf(videoMode.intValue())) == null) {
                stabilization = "not reported";
            }
            Log.d("QualaZaCamera", "stabilization applied: " + stabilization + " (requested " + cameraController.videoStabilizationMode + ")");
        }
        Float zoom;
        // CONTROL_ZOOM_RATIO exists only from API 30; older devices, or a missing or non-positive
        // ratio, take the crop-region path.
        if (Build.VERSION.SDK_INT < 30 || (zoom = totalCaptureResult.get(CaptureResult.CONTROL_ZOOM_RATIO)) == null || !(zoom > 0.0f)) {
            // without a reported zoom ratio, derive it from the crop region
            Rect cropRegion = totalCaptureResult.get(CaptureResult.SCALER_CROP_REGION);
            if (cropRegion != null && cropRegion.width() > 0) {
                int activeWidth = cameraController.activeWidth;
                if (activeWidth > 0) {
                    // Example: an active width of 4000 and a crop 2000 pixels wide gives zoom 2.0.
                    zoom = (float) activeWidth / cropRegion.width();
                } else {
                    zoom = null;
                }
            } else {
                zoom = null;
            }
        }
        if (zoom == null) {
            return;
        }
        float zoomValue = zoom;
        cameraController.currentZoom = zoomValue;
        // Samples are keyed by sensor timestamp, so a result without one updates currentZoom but
        // stores nothing.
        Long sampleTime = totalCaptureResult.get(key);
        if (sampleTime != null) {
            long sampleTimeValue = sampleTime;
            synchronized (cameraController.sampleLock) {
                long[] timestamps = cameraController.timestamps;
                int index = cameraController.writeIndex;
                timestamps[index] = sampleTimeValue;
                cameraController.zoomSamples[index] = zoomValue;
                // Example: writing slot 31 wraps writeIndex to 0, so the next sample overwrites
                // the oldest, while sampleCount stays capped at 32.
                cameraController.writeIndex = (index + 1) % timestamps.length;
                if (cameraController.sampleCount < timestamps.length) {
                    cameraController.sampleCount++;
                }
            }
        }
        // reset and bindCamera clear zoomMeasured, so this log appears once per binding.
        if (cameraController.zoomMeasured) {
            return;
        }
        Log.d("QualaZaCamera", "applied zoom measured: " + zoomValue);
        cameraController.zoomMeasured = true;
    }
}
