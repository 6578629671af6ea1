// Stand-in for CameraX camera-pipe's frame info under a short name: e is the frame's result metadata (c reads one key of the camera2 CaptureResult).
package w;

import android.hardware.camera2.CaptureResult;

public final class n_2 {
    public final Metadata e;

    public n_2(CaptureResult result) {
        this.e = new Metadata(result);
    }

    public static final class Metadata {
        public final CaptureResult result;

        Metadata(CaptureResult result) {
            this.result = result;
        }

        public <T> T c(CaptureResult.Key<T> key) {
            return result.get(key);
        }
    }
}
