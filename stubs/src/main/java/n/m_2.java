// Stand-in for CameraX camera-pipe's capture callback holder under a short name: a is the camera2 CaptureCallback it reports to.
package n;

import android.hardware.camera2.CameraCaptureSession;

public final class m_2 {
    public final CameraCaptureSession.CaptureCallback a;

    public m_2(CameraCaptureSession.CaptureCallback callback) {
        this.a = callback;
    }
}
