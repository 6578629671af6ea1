// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import java.util.ArrayList;
import java.util.List;

public final class ImageCaptureWithFlashUnderexposureQuirk {
    /** Models known to need this quirk; the stand-in knows none, so the check is false on every device. */
    public static final List<String> a = new ArrayList<>();
}
