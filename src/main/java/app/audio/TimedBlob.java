package app.audio;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a Blob with a long timestamp, rejecting a null blob.
 */
public final class TimedBlob {
    public final Blob blob;
    public final long timestamp;

    public TimedBlob(Blob blob, long j) {
        Intrinsics.checkNotNullParameter(blob, "blob");
        this.blob = blob;
        this.timestamp = j;
    }
}
