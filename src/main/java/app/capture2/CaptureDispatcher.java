/*
 * Defers a capture callback as a Runnable. For kind 0, target is n.m_2 and argument a
 * CameraCaptureSession, and sequence completion goes through callbacks.a. Any other kind calls i
 * on a v.c1_2 target with a v.f1_2 argument.
 */
package app.capture2;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long frameNumber;

    public CaptureDispatcher(Object target, Object argument, long frameNumber, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                n.m_2 callbacks = (n.m_2) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.argument;
                long j = this.frameNumber;
                // The sequence id is always -1 here; only the frame number varies.
                callbacks.a.onCaptureSequenceCompleted(session, -1, j);
                return;
            default:
                ((v.c1_2) this.target).i((v.f1_2) this.argument, this.frameNumber);
                return;
        }
    }
}
