/*
 * Holds the arguments of a lost capture buffer so the notification can run later on whatever
 * thread executes this Runnable. There, run passes session, request, surface and frame number
 * unchanged to onCaptureBufferLost on callbacks.a.
 */
package app.capture2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class BufferLostNotifier implements Runnable {
    public final n.m_2 callbacks;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Surface surface;
    public final long frameNumber;

    public BufferLostNotifier(n.m_2 callbacks, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long frameNumber) {
        this.callbacks = callbacks;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.surface = surface;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        this.callbacks.a.onCaptureBufferLost(this.session, this.request, this.surface, this.frameNumber);
    }
}
