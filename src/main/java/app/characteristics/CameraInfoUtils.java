/*
 * Checks on a camera's characteristics.
 */
package app.characteristics;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;

public final class CameraInfoUtils {
    private CameraInfoUtils() {
    }

    /** True when the camera reports the LEGACY hardware level. */
    public static boolean isLegacy(CharacteristicsInfo info) {
        Object level = info.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level instanceof Integer && (Integer) level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
