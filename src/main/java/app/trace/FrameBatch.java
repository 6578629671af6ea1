/*
 * Groups the rows of one CPU sample under its time in nanoseconds; threadCount starts at -1 (no
 * count reported), and entries casts the stored object back to List.
 */
package app.trace;

import java.util.List;

public final class FrameBatch {
    public final long timeNanos;
    public final Object frames;
    public int threadCount;

    public FrameBatch(long timeNanos, List frames) {
        this.timeNanos = timeNanos;
        this.frames = frames;
        this.threadCount = -1;
    }

    public final List entries() {
        return (List) this.frames;
    }
}
