// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

public final class AeFpsRangeLegacyQuirk {
    /** The characteristics of the camera the quirk is for; the caller reads them itself. */
    public AeFpsRangeLegacyQuirk(Object characteristics) {
    }
}
