// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ImageCaptureFailedForVideoSnapshotQuirk {
    /** Models known to need this quirk; the stand-in knows none, so the check is false on every device. */
    public static final Set<String> a = new LinkedHashSet<>();
}
