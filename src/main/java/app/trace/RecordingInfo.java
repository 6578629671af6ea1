/*
 * Immutable description of a recording: a name that must not be null, a frame count, start and end
 * times in nanoseconds, a sample rate, a channel count and the frame list. The list is kept by
 * reference, so later changes by the caller show through.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecordingInfo {
    public final String name;
    public final int frameCount;
    public final long startNanos;

    public final long endNanos;
    public final int sampleRate;
    public final int channels;

    public final List frames;

    public RecordingInfo(String name, int frameCount, long startNanos, long endNanos, int sampleRate, int channels, List frames) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.frameCount = frameCount;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frames = frames;
    }
}
