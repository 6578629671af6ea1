/*
 * Tracks a byte mask and a pair of offsets from frame to frame and turns them into a smoothed
 * offset pair and a pixel residual. Each updateMask call derives a blend strength from the elapsed
 * time and keeps a OneEuroFilter on the raw offsets. When the border key changes, it blends the
 * stored mask toward the new one and shifts the target offsets by the centroid difference. The
 * stored mask belongs to this tracker, is changed in place, and is then handed to the inherited
 * blend.
 */
package vision;

import app.camera.AppHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * strength, residualX and residualY are inherited fields that updateMask writes.
 */
public final class MaskTracker extends MaskBlender {
    /**
     * clock and easing are only passed to the OneEuroFilter built on the first frame that is not
     * calibrating.
     */
    public final VolatileFloat clock;
    public final FilterConfig easing;
    public final int[] weightTable;
    public final float[] blendOut;
    public long lastTime;
    public int lastKey;
    public byte[] previousMask2;

    public float targetX;
    public float targetY;
    public float smoothedX;
    public float smoothedY;
    public boolean initialized;

    public OneEuroFilter spring;

    public MaskTracker(VolatileFloat carry) {
        super();
        this.clock = carry;
        this.easing = FilterConfig.SMOOTH;
        this.weightTable = new int[256];
        // blend weight out of 256 per byte value: highest for mid values, falling to 0 at 0 and 255
        for (int i = 0; i < 256; i++) {
            double d = (i / 255.0) - 0.5;
            double sq = d * d;
            // At 0 and 255, sq is 0.25 and the polynomial comes to about 1, so the weight rounds
            // to 0; near 128, sq is near 0 and the weight is round(0.7 * 256) = 179.
            double falloff = ((((-624.717d * sq + 291.309d) * sq + -57.8051d) * sq + -0.748699d) * sq + 5.68842d) * sq;
            // min caps falloff at 1, so the weight cannot go negative before the clamp.
            int raw = (int) java.lang.Math.round(0.7f * 256.0d * (1.0d - java.lang.Math.min(1.0d, falloff)));
            weightTable[i] = AppHelper.coerceInInt(raw, 0, 256);
        }
        this.blendOut = new float[2];
    }

    @Override
    public final boolean updateMask(int borderId, byte[] mask2, int mask2Width, int mask2Height, float verticalOffset, float maskOffset, float corpos, long timeStamp, long nowNs) {
        Intrinsics.checkNotNullParameter(mask2, "mask");
        double ns = (lastTime == 0) ? 0.0d : java.lang.Math.max(0L, nowNs - lastTime);
        double time = ns / 1.0E9d;
        lastTime = nowNs;
        // strength = 1 - exp(-t / 0.045), about 0.52 for t = 1/30 s. The first call, or a zero or
        // non-finite step, uses 1, so smoothing snaps straight to the target.
        strength = (time <= 0.0d || java.lang.Math.abs(time) > Double.MAX_VALUE) ? 1.0f : AppHelper.coerceInFloat((float) (1.0d - Math.exp(-time / 0.045d)), 0.0f, 1.0f);
        boolean keyChanged = borderId != lastKey;
        if (keyChanged) {
            lastKey = borderId;
        }
        // A corpos below 0.005 counts as calibrating: the filter and the snap flag are dropped and
        // the residuals are zeroed, so the next real frame starts fresh.
        boolean calibrating = corpos < 0.005f;
        if (calibrating) {
            spring = null;
            initialized = false;
            residualX = 0.0f;
            residualY = 0.0f;
        } else if (spring == null) {
            float[] v = {verticalOffset, maskOffset};
            spring = new OneEuroFilter(v, timeStamp, nowNs, clock, true, easing);
        } else {
            // Between key changes the filter only advances on null input; new offsets are fed to
            // it only when borderId changes.
            spring.update(keyChanged ? new float[]{verticalOffset, maskOffset} : null, timeStamp, nowNs);
        }
        byte[] bytes = previousMask2;
        // On the first frame or when the mask size changes, the mask is copied as the stored one,
        // and targets and smoothed values snap to the raw offsets without blending.
        if (bytes == null || bytes.length != mask2.length) {
            byte[] b = Arrays.copyOf(mask2, mask2.length);
            Intrinsics.checkNotNullExpressionValue(b, "copyOf(...)");
            previousMask2 = b;
            byte[] maskBytes = previousMask2;
            targetX = verticalOffset;
            targetY = maskOffset;
            smoothedX = verticalOffset;
            smoothedY = maskOffset;
            bytes = maskBytes;
        } else if (keyChanged) {
            int[] weightsL = weightTable;
            float[] resultL = blendOut;
            long sumX1 = 0;
            long sumY1 = 0;
            long sumX2 = 0;
            long sumY2 = 0;
            int count1 = 0;
            int count2 = 0;
            int index = 0;
            for (int row = 0; row < mask2Height; row++) {
                long rowX1 = 0;
                long rowY1 = 0;
                int rowCount1 = 0;
                int rowCount2 = 0;
                for (int col = 0; col < mask2Width; col++) {
                    int cur = bytes[index] & 0xFF;
                    int nxt = mask2[index] & 0xFF;
                    int diff = cur - nxt;
                    // Moves the new value toward the stored one by weightTable[nxt] / 256 of the
                    // difference, and the ±128 rounds half away from zero. Example: stored 200,
                    // new 128, weight 179 gives (179 * 72 + 128) / 256 = 50, so the result is 178.
                    int blended = nxt + (((weightsL[nxt] * diff) + (diff >= 0 ? 128 : -128)) / 256);
                    bytes[index] = (byte) blended;
                    // The columns and per-row counts of pixels above 127 give each mask's
                    // centroid; the sums are long so that large masks do not overflow.
                    if (blended > 127) {
                        rowX1 += col;
                        rowCount1++;
                    }
                    if (nxt > 127) {
                        rowY1 += col;
                        rowCount2++;
                    }
                    index++;
                }
                sumX1 += rowX1;
                sumY1 += rowCount1 * (long) row;
                count1 += rowCount1;
                sumX2 += rowY1;
                sumY2 += rowCount2 * (long) row;
                count2 += rowCount2;
            }
            // An empty mask on either side gives no shift instead of a division by zero.
            if (count1 == 0 || count2 == 0) {
                resultL[0] = 0.0f;
                resultL[1] = 0.0f;
            } else {
                // The centroid difference, blended minus new, is taken as a fraction of the mask
                // width and height.
                resultL[0] = (float) ((((sumX1 / (double) count1) - (sumX2 / (double) count2)) / mask2Width));
                resultL[1] = (float) ((((sumY1 / (double) count1) - (sumY2 / (double) count2)) / mask2Height));
            }
            targetX = verticalOffset + resultL[0];
            targetY = maskOffset + resultL[1];
        }
        if (!calibrating) {
            // After the first frame, the smoothed pair moves strength of the way toward the
            // target; the first frame that is not calibrating snaps to it.
            if (initialized) {
                smoothedX += (targetX - smoothedX) * strength;
                smoothedY = androidx.activity.m_2.a(targetY, smoothedY, strength, smoothedY);
            } else {
                smoothedX = targetX;
                smoothedY = targetY;
                initialized = true;
            }
        }
        // blend runs on the stored mask in every case, including while calibrating.
        boolean blended = blend(bytes, strength, keyChanged);
        if (calibrating) {
            return blended;
        }
        // spring is non-null here, because every call that is not calibrating creates it or keeps
        // it above.
        float[] smoothedPos = spring.getShown();
        // The filtered offset minus the smoothed offset is clamped to ±0.125 of the mask and
        // scaled to pixels, so a 256-wide mask gets at most ±32 columns.
        float residualX1 = AppHelper.coerceInFloat(smoothedPos[0] - smoothedX, -0.125f, 0.125f);
        float residualY1 = AppHelper.coerceInFloat(smoothedPos[1] - smoothedY, -0.125f, 0.125f);
        residualX = residualX1 * mask2Width;
        residualY = residualY1 * mask2Height;
        return blended;
    }

    @Override
    public final float getStartValue() {
        // Holds its last value while calibrating and is 0 before the first frame that is not
        // calibrating.
        return smoothedX;
    }

    @Override
    public final float getEndValue() {
        return smoothedY;
    }
}
