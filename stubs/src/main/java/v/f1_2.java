// Stand-in for CameraX camera-pipe's request metadata under a short name: the camera2 request a capture was made with.
package v;

import android.hardware.camera2.CaptureRequest;

public class f1_2 {
    public final CaptureRequest request;

    public f1_2(CaptureRequest request) {
        this.request = request;
    }
}
