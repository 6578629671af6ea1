package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a CHOP sees of the frame it is evaluated for: the time since the graph started, the time
 * since the last frame (both in seconds), the microphone level and its bands.
 */
public final class FrameContext {
    public final float[] bands;
    public final float level;
    public final float time;
    public final float deltaTime;

    /**
     * The array is stored as given, so later changes by the caller show up in bands.
     */
    public FrameContext(float time, float deltaTime, float level, float[] audioBands) {
        Intrinsics.checkNotNullParameter(audioBands, "audioBands");
        this.time = time;
        this.deltaTime = deltaTime;
        this.level = level;
        this.bands = audioBands;
    }
}
