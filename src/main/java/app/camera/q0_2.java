/*
 * The feature settings a stream-spec query is made with (h0_2's stream spec resolution): the
 * camera mode, the bit depth the dynamic ranges need, whether a video capture is among the new use
 * cases, the stabilization mode, whether JPEG_R (format 4101) is asked for, high-speed, whether
 * this is a feature-combination invocation, whether the feature combination is checked now, the
 * resolved frame rate and whether that rate is strict. a copies it with the check flag and the
 * frame rate replaced where the mask's bits 7 and 8 are clear.
 */
package app.camera;

import android.util.Range;

public final class q0_2 {
    public final int mode;
    public final int bitDepth;
    public final boolean hasVideoCapture;
    public final g0.a_2 stabilization;
    public final boolean hasJpegR;
    public final boolean highSpeed;
    public final boolean featureComboInvocation;
    public final boolean checkFeatureCombo;
    public final Range<Integer> frameRate;
    public final boolean strictFrameRate;

    public q0_2(int mode, int bitDepth, boolean hasVideoCapture, g0.a_2 stabilization, boolean hasJpegR, boolean highSpeed,
            boolean featureComboInvocation, boolean checkFeatureCombo, Range<Integer> frameRate, boolean strictFrameRate) {
        this.mode = mode;
        this.bitDepth = bitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.stabilization = stabilization;
        this.hasJpegR = hasJpegR;
        this.highSpeed = highSpeed;
        this.featureComboInvocation = featureComboInvocation;
        this.checkFeatureCombo = checkFeatureCombo;
        this.frameRate = frameRate;
        this.strictFrameRate = strictFrameRate;
    }

    /** copy: a set mask bit keeps the field, so 895 replaces only the check flag and 639 the frame rate too. */
    public static q0_2 a(q0_2 settings, boolean checkFeatureCombo, Range<Integer> frameRate, int mask) {
        return new q0_2(settings.mode, settings.bitDepth, settings.hasVideoCapture, settings.stabilization, settings.hasJpegR,
                settings.highSpeed, settings.featureComboInvocation,
                (mask & 0x80) != 0 ? settings.checkFeatureCombo : checkFeatureCombo,
                (mask & 0x100) != 0 ? settings.frameRate : frameRate, settings.strictFrameRate);
    }
}
