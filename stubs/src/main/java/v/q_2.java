// Stand-in for CameraX camera-pipe's metadata checks under a short name: c tells whether a camera's metadata says LEGACY hardware.
package v;

import android.hardware.camera2.CameraCharacteristics;

public final class q_2 {
    private q_2() {
    }

    public static boolean c(Object metadata) {
        Integer level = ((CameraCharacteristics) metadata).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
