/*
 * An immutable record of a screen event: a timestamp with a screen and a key, both checked to be
 * non-null when constructed.
 */
package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenEvent {
    public final String key;
    public final String screen;
    public final long timestamp;

    public ScreenEvent(long timestamp, String screen, String key) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(key, "key");
        this.timestamp = timestamp;
        this.screen = screen;
        this.key = key;
    }
}
