// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public final class CamcorderProfileResolutionQuirk {
    public final OutputSizes a;

    public CamcorderProfileResolutionQuirk(StreamConfigurationMap map) {
        this.a = new OutputSizes(map);
    }

    /** The output sizes the camera offers per image format. */
    public static final class OutputSizes {
        private final StreamConfigurationMap map;

        OutputSizes(StreamConfigurationMap map) {
            this.map = map;
        }

        public Size[] b(int format) {
            return map.getOutputSizes(format);
        }
    }
}
