/*
 * On each completed capture, updates shared fields of a CameraZoomController: a frame counter that
 * logs frames per second over windows of sensor time, a one-time stabilization log gated by
 * sessionReady, and the latest zoom ratio. On API 30 and later the zoom comes from the result's
 * zoom ratio; otherwise it comes from the crop region measured against the sensor width. The zoom
 * is written to targetZoom and to a timestamped ring buffer under frameLock.
 */
package app.ui;

public final class CameraCaptureCallback extends android.hardware.camera2.CameraCaptureSession.CaptureCallback {
    public final CameraZoomController state;

    public CameraCaptureCallback(CameraZoomController state) {
        this.state = state;
    }

    @Override
    public void onCaptureCompleted(android.hardware.camera2.CameraCaptureSession session, android.hardware.camera2.CaptureRequest request, android.hardware.camera2.TotalCaptureResult result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) session, "session");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) request, "request");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) result, "result");
        android.hardware.camera2.TotalCaptureResult r = result;
        java.lang.Long ts = (java.lang.Long) r.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP);
        if (ts != null) {
            long ts2 = ts.longValue();
            // A lastFrameTime of zero means no window is open, so the first timestamp opens one
            // with the count at zero.
            long elapsed = state.lastFrameTime;
            if (elapsed == 0) {
                state.lastFrameTime = ts2;
                state.frameIndex = 0;
            } else {
                state.frameIndex = state.frameIndex + 1;
                long elapsed2 = ts2 - elapsed;
                // Windows close after at least 3 s, since timestamps are in nanoseconds. Example:
                // 90 frames over 3.0e9 ns give 90 × 1e9 / 3.0e9 = 30.0 fps, and a new window
                // starts at this frame.
                if (elapsed2 >= 3000000000L) {
                    double fps = (((double) state.frameIndex) * 1.0E9d) / ((double) elapsed2);
                    android.util.Log.d("QualaZaCamera", String.format("camera fps %.1f", java.util.Arrays.copyOf(new java.lang.Object[]{java.lang.Double.valueOf(fps)}, 1)));
                    state.lastFrameTime = ts2;
                    state.frameIndex = 0;
                }
            }
        }
        // Runs once until sessionReady is reset, and only when selectedCamera is zero or more.
        // That value is logged as the requested value next to the reported stabilization mode.
        if (!state.sessionReady && state.selectedCamera >= 0) {
            state.sessionReady = true;
            java.lang.Integer stab = (java.lang.Integer) r.get(android.hardware.camera2.CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE);
            java.lang.String str = stab != null ? java.lang.String.valueOf(stab.intValue()) : null;
            android.util.Log.d("QualaZaCamera", "stabilization applied: " + (str != null ? str : "not reported") + " (requested " + state.selectedCamera + ")");
        }
        Float zoom = null;
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            java.lang.Float zr = (java.lang.Float) r.get(android.hardware.camera2.CaptureResult.CONTROL_ZOOM_RATIO);
            // Zero or negative ratios count as unreported and fall through to the crop region.
            if (zr != null && zr.floatValue() > 0.0f) {
                zoom = zr;
            }
        }
        // Without a reported zoom ratio, derive it from the crop region.
        if (zoom == null) {
            android.graphics.Rect rect = (android.graphics.Rect) r.get(android.hardware.camera2.CaptureResult.SCALER_CROP_REGION);
            if (rect != null && rect.width() > 0 && state.sensorWidth > 0) {
                // Example: a sensorWidth of 4000 and a crop 2000 wide give zoom 2.0. The width
                // checks keep the divisor above zero and skip an unknown sensor width.
                zoom = java.lang.Float.valueOf(((float) state.sensorWidth) / ((float) rect.width()));
            }
        }
        if (zoom != null) {
            float zoom2 = zoom.floatValue();
            state.targetZoom = zoom2;
            java.lang.Long ts3 = (java.lang.Long) r.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP);
            // targetZoom is updated even when the result has no timestamp; only the buffer sample
            // needs one.
            if (ts3 != null) {
                long ts4 = ts3.longValue();
                CameraZoomController controller = state;
                // Store the sample in the ring buffer of timestamps and zoom ratios.
                synchronized (controller.frameLock) {
                    controller.frameTimes[controller.frameCount] = ts4;
                    controller.zoomSamples[controller.frameCount] = zoom2;
                    // frameCount is the next slot to write and wraps to zero. droppedFrames counts
                    // filled slots and stops at the array length, so it tells how many samples are
                    // valid.
                    controller.frameCount = (controller.frameCount + 1) % controller.frameTimes.length;
                    if (controller.droppedFrames < controller.frameTimes.length) {
                        controller.droppedFrames = controller.droppedFrames + 1;
                    }
                }
            }
            // Logs only the first measured zoom until pinching is reset.
            if (!state.pinching) {
                android.util.Log.d("QualaZaCamera", "applied zoom measured: " + zoom2);
                state.pinching = true;
            }
        }
    }
}
