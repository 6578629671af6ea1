/*
 * Extras object whose map starts as a copy of another PackInfo's extras.
 */
package app.bundle;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultExtras extends PackInfo {
    public DefaultExtras(int unused) {
        // The int argument is ignored; the extras come from CameraState.INSTANCE.
        this(CameraState.INSTANCE);
    }

    public DefaultExtras(PackInfo initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.extras.putAll(initialExtras.extras);
    }
}
