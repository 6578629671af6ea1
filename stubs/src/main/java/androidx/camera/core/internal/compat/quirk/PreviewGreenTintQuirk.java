// Stand-in for CameraX (androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk): a quirk marker, looked up by class.
package androidx.camera.core.internal.compat.quirk;

public final class PreviewGreenTintQuirk {
}
