// Stand-in for CameraX (androidx.camera.core.internal.compat.quirk.BackportedFixQuirk): a quirk marker with its lazily built value.
package androidx.camera.core.internal.compat.quirk;

import app.capture.ClickNoOp;

public final class BackportedFixQuirk {
    /** Built on first use by the app's ClickNoOp kind 22, which reads this field first. */
    public static final a6.j_2 a = new a6.j_2(new ClickNoOp(22));
}
