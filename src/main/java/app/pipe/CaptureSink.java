/*
 * Where a capture session's results go: the platform capture callback they are handed to
 * (MultiTaskRunnable posts each completion and failure to it).
 */
package app.pipe;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureSink {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureSink(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
