// Stand-in for CameraX: its camera factory under a short name; e coordinates the cameras that can stream at once, f is the camera id flow, j says it was shut down, a is its camera pipe (made when first asked).
package j;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public final class e_2 {
    public final CameraManager manager;
    public final c_2 e;
    public final h0_2 f = new h0_2();
    public final java.util.concurrent.atomic.AtomicBoolean j = new java.util.concurrent.atomic.AtomicBoolean(false);
    public final Pipe a = new Pipe();

    public e_2(Context context) {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.e = new c_2(manager);
    }

    /** The camera pipe, made when first asked: a tells whether it was made. */
    public static final class Pipe {
        private r.y_2 value;

        public synchronized boolean a() {
            return value != null;
        }

        public synchronized Object getValue() {
            if (value == null) {
                value = new r.y_2();
            }
            return value;
        }
    }
}
