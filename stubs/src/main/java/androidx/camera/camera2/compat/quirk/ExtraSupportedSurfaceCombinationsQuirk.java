// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ExtraSupportedSurfaceCombinationsQuirk {
    /** Models with extra surface combinations; none known to the stand-in. */
    public static final Set<String> c = new LinkedHashSet<>();

    /** Model prefixes with extra surface combinations; none known to the stand-in. */
    public static final Set<String> d = new LinkedHashSet<>();
}
