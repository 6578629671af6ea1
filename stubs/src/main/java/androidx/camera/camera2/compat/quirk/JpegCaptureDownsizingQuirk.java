// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import java.util.LinkedHashSet;
import java.util.Set;

public final class JpegCaptureDownsizingQuirk {
    /** The one shared instance that callers add to their quirk list. */
    public static final JpegCaptureDownsizingQuirk a = new JpegCaptureDownsizingQuirk();

    /** Models known to need this quirk; the stand-in knows none, so the check is false on every device. */
    public static final Set<String> b = new LinkedHashSet<>();
}
