// Stand-in for CameraX: its capture-callback wrapper under a short name; a is the wrapped callback.
package j;

import android.hardware.camera2.CameraCaptureSession;

public final class o_2 {
    public final CameraCaptureSession.CaptureCallback a;

    public o_2(CameraCaptureSession.CaptureCallback callback) {
        this.a = callback;
    }
}
