// Stand-in for CameraX's camera pipe: another camera availability listener under a short name (registered with, and unregistered from, the CameraManager).
package s;

import android.hardware.camera2.CameraManager;

public class z_2 extends CameraManager.AvailabilityCallback {
}
