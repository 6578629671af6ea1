// Stand-in for CameraX: its CameraSelector under a short name, handing on to the stand-in selector.
package y;

import androidx.camera.core.CameraSelector;

public final class q_2 {
    public final CameraSelector a;

    public q_2(CameraSelector selector) {
        this.a = selector;
    }
}
