// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import android.util.Range;

import java.util.LinkedHashMap;

public final class ExtraCroppingQuirk {
    /** Model to the SDK range it applies in (null: every SDK); none known to the stand-in. */
    public static final LinkedHashMap<String, Range<Integer>> a = new LinkedHashMap<>();
}
