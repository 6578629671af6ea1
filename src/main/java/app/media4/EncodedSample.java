/*
 * Holds one encoded chunk as its bytes, timestampUs and flags, keeping the array reference without
 * copying it.
 */
package app.media4;

public final class EncodedSample {
    public final byte[] data;
    public final long timestampUs;
    public final int flags;

    public EncodedSample(byte[] data, long timestampUs, int flags) {
        this.data = data;
        this.timestampUs = timestampUs;
        this.flags = flags;
    }
}
