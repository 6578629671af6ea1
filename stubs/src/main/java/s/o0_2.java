// Stand-in for CameraX's camera pipe: its camera device lister under a short name; e is the CameraManager it asks.
package s;

import android.hardware.camera2.CameraManager;

public class o0_2 {
    public final CameraManager e;

    public o0_2(CameraManager manager) {
        this.e = manager;
    }
}
