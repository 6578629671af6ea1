// Stand-in for CameraX (androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk): a quirk marker; the device check is made by its caller.
package androidx.camera.camera2.compat.quirk;

public final class YuvImageOnePixelShiftQuirk {
}
