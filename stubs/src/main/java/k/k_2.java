// Stand-in for CameraX: its ZoomCompat under a short name; a asks the request control for a zoom ratio, d clears it, f and b give the lowest and highest ratio.
package k;

import app.camera.internal.k1_2;

public interface k_2 {
    r3.b0_2 a(float zoomRatio, k1_2 control);

    r3.b0_2 d(k1_2 control);

    float f();

    float b();
}
