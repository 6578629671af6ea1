/*
 * Implements i0.u_2 by forwarding to an optional delegate and answering with UNKNOWN values when
 * no delegate exists. A stored timestamp is used only as a fallback. Only the delegate constructor
 * gives a real delegate. The other constructors store a list, array or file in source, which the
 * interface methods cast to i0.u_2. Callers of those constructors must therefore avoid the
 * interface methods unless source is null.
 */
package app.author;

import i0.l2_2;

import java.io.File;
import java.util.ArrayList;

public final class FallbackTimestampSource implements i0.u_2 {
    public final Object source;
    /**
     * A value of -1 means no fallback exists.
     */
    public final long fallbackTimestamp;

    public FallbackTimestampSource(ArrayList list, long fallbackTimestamp) {
        this.source = list;
        this.fallbackTimestamp = fallbackTimestamp;
    }

    @Override // i0.u_2
    public final i0.t_2 a() {
        i0.u_2 delegate = (i0.u_2) this.source;
        return delegate != null ? delegate.a() : i0.t_2.UNKNOWN;
    }

    @Override // i0.u_2
    public final i0.r_2 b() {
        i0.u_2 delegate = (i0.u_2) this.source;
        return delegate != null ? delegate.b() : i0.r_2.UNKNOWN;
    }

    @Override // i0.u_2
    public final i0.s_2 c() {
        i0.u_2 delegate = (i0.u_2) this.source;
        return delegate != null ? delegate.c() : i0.s_2.UNKNOWN;
    }

    /**
     * With a delegate, its timestamp always wins. Without one, a fallback of 1500 returns 1500,
     * and -1 throws IllegalStateException.
     */
    @Override // i0.u_2
    public final long getTimestamp() {
        i0.u_2 delegate = (i0.u_2) this.source;
        if (delegate != null) {
            return delegate.getTimestamp();
        }
        long timestamp = this.fallbackTimestamp;
        if (timestamp == -1) {
            throw new IllegalStateException("No timestamp is available.");
        }
        return timestamp;
    }

    /**
     * The tags argument is not kept.
     */
    public FallbackTimestampSource(i0.u_2 delegate, l2_2 tags, long fallbackTimestamp) {
        this.source = delegate;
        this.fallbackTimestamp = fallbackTimestamp;
    }

    /**
     * Only the array and the fallback are kept, and the timestamps array is discarded.
     */
    public FallbackTimestampSource(float[] values, long fallbackTimestamp, long[] timestamps) {
        this.source = values;
        this.fallbackTimestamp = fallbackTimestamp;
    }

    public FallbackTimestampSource(String name, File file, long fallbackTimestamp) {
        this.source = file;
        this.fallbackTimestamp = fallbackTimestamp;
    }
}
