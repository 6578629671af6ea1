// kotlin.io's closeFinally under the name its callers use.
package app.util;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class AppSettings {
    private AppSettings() {
    }

    /** closes, keeping cause as the failure when closing fails too */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
