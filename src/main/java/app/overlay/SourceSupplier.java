/*
 * Supplies one of three values chosen by kind: a Handler bound to the main looper for 0, kotlin.Unit.INSTANCE
 * for 1, or otherwise the current uptime in milliseconds as a boxed Long.
 */
package app.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import kotlin.jvm.functions.Function0;

public final class SourceSupplier implements Function0 {
    public final int kind;

    public SourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Handler(Looper.getMainLooper());
            case 1:
                return kotlin.Unit.INSTANCE;
            default:
                return Long.valueOf(SystemClock.uptimeMillis());
        }
    }
}
