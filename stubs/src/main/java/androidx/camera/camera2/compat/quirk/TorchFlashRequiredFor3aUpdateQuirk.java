// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

import java.util.ArrayList;

public final class TorchFlashRequiredFor3aUpdateQuirk {
    /** Models known to need this quirk; the stand-in knows none, so the check is false on every device. */
    public static final ArrayList<String> a = new ArrayList<>();
}
