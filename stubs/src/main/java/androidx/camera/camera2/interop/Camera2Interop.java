// Stand-in for CameraX (androidx.camera.camera2.interop.Camera2Interop): camera2 options set on a use case builder.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.Preview;

public final class Camera2Interop {
    private Camera2Interop() {
    }

    public static final class Extender {
        private final Preview.Builder builder;

        public Extender(Preview.Builder builder) {
            this.builder = builder;
        }

        /** The callback hears every repeating capture of the session. */
        public Extender setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
            builder.setSessionCaptureCallback(callback);
            return this;
        }

        public <V> Extender setCaptureRequestOption(CaptureRequest.Key<V> key, V value) {
            builder.setCaptureRequestOption(key, value);
            return this;
        }
    }
}
