/*
 * Immutable record of one finished scan: the BlobJob that ran, its FloatBuffer and float array
 * with their width and height, and the startNanos and endNanos values. Only scan is checked for
 * null, so buffer and data may be null.
 */
package app.audio;

import java.nio.FloatBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class ScanResult {
    public final BlobJob scan;
    public final FloatBuffer buffer;
    public final float[] data;
    public final int width;
    public final int height;
    public final long startNanos;
    public final long endNanos;

    public ScanResult(BlobJob scan, FloatBuffer buffer, float[] data, int width, int height, long startNanos, long endNanos) {
        Intrinsics.checkNotNullParameter(scan, "scan");
        this.scan = scan;
        this.buffer = buffer;
        this.data = data;
        this.width = width;
        this.height = height;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
    }
}
