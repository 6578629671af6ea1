/*
 * Mutable per-track timestamp state; AudioEncoder reads and updates hasLast, lastPtsUs and
 * duplicates.
 */
package app.media4;

public final class TimestampTracker {

    public boolean hasLast;
    public long lastPtsUs;
    public long offsetUs;
    public boolean started;
    public int duplicates;
    public int dropped;
    /**
     * The video side, which EglEncoderRecorder.writeSample keeps: whether a video sample was
     * written, its timestamp, and the samples dropped for not moving forward.
     */
    public boolean hasLastVideoPts;
    public long lastVideoPtsUs;
    public int droppedVideoSamples;
}
