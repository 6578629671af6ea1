// Stand-in for CameraX: its CameraInfoInternal under a short name; c is the lens facing, g the camera id, E the sensor's active array, K the camera state LiveData.
package e0;

import android.graphics.Rect;

public interface b0_2 extends c_2 {
    int c();

    String g();

    Rect E();

    androidx.lifecycle.u_2<?> K();
}
