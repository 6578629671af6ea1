/*
 * Registers (mode 0) or clears (mode 1) the name of a temporary file being written into the movie
 * cache, so that trimCache leaves it alone meanwhile. Runs on the UI thread through
 * MovieCache.runOnMainThread.
 */
package app.media2;

import kotlin.jvm.functions.Function0;

public final class TempMarker implements Function0 {
    public final String marker;
    public final int mode;

    public TempMarker(String marker, int mode) {
        this.marker = marker;
        this.mode = mode;
    }

    public final Object invoke() {
        if (this.mode == 0) {
            MovieCache.inProgress.add(this.marker);
        } else {
            MovieCache.inProgress.remove(this.marker);
        }
        return kotlin.Unit.INSTANCE;
    }
}
