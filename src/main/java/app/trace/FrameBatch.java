/*
 * Groups frames under one timestamp; index starts at -1, and getFrames casts the stored object
 * back to List.
 */
package app.trace;

import java.util.List;

public final class FrameBatch {
    public final long timestamp;
    public final Object frames;
    public int index;

    public FrameBatch(long timestamp, List frames) {
        this.timestamp = timestamp;
        this.frames = frames;
        this.index = -1;
    }

    public final List getFrames() {
        return (List) this.frames;
    }
}
