// Stand-in for CameraX's CameraCaptureCallback (androidx.camera.core.impl) under its short name: receives each finished capture.
package i0;

public abstract class ResultSink {
    public void onCaptureCompleted(int captureConfigId, u_2 result) {
    }
}
