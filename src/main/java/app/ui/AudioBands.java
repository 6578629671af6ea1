package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AudioBands {
    public final float[] bands;
    public final float high;
    public final float low;
    public final float mid;

    /**
     * The array is stored as given, so later changes by the caller show up in bands.
     */
    public AudioBands(float low, float mid, float high, float[] audioBands) {
        Intrinsics.checkNotNullParameter(audioBands, "audioBands");
        this.low = low;
        this.mid = mid;
        this.high = high;
        this.bands = audioBands;
    }
}
