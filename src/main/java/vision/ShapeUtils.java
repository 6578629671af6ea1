/*
 * Static geometry and signal helpers for landmark masks: fixed index tables, math on flat
 * interleaved (x, y) float arrays, byte-mask tiling and rotation, crop sizing, and two
 * per-coordinate integrators. Point arrays are changed in place, and every pair loop stops before
 * a trailing odd value. advanceSpring and advanceVelocity share one state of position, velocity
 * and pending offset. The first moves a coordinate between measurements, and the second folds a
 * measurement into the offset and velocity; PointAnimator calls them in that order each frame. No
 * state is kept here, and results go into arrays the caller supplies.
 */
package vision;

import android.graphics.Path;

import app.camera.AppHelper;
import app.text.StringSearch;
import app.text.StringUtils;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import collections.ListUtils;
import ordering.AppSettings;

import java.util.List;

/**
 * Shared math for mask overlays: landmark index tables, centroid, convex hull, decimal labels, index mirroring,
 * mirror-padded window tiling, rotation, point scaling, crop sizing, and spring/velocity integrators.
 */
public abstract class ShapeUtils {
    public static final int[] FACE_OVAL = {10, 21, 54, 58, 67, 93, 103, 109, 127, 132, 136, 148, 149, 150, 152, 162,
            172, 176, 234, 251, 284, 288, 297, 323, 332, 338, 356, 361, 365, 377, 378, 379, 389, 397, 400, 454};
    public static final int[] LIPS = {0, 13, 14, 17, 37, 39, 40, 61, 78, 80, 81, 82, 84, 87, 88, 91, 95, 146, 178,
            181, 185, 191, 267, 269, 270, 291, 308, 310, 311, 312, 314, 317, 318, 321, 324, 375, 402, 405, 409, 415};
    public static final int[] LEFT_EYE = {249, 263, 362, 373, 374, 380, 381, 382, 384, 385, 386, 387, 388, 390, 398,
            466};
    public static final int[] RIGHT_EYE = {7, 33, 133, 144, 145, 153, 154, 155, 157, 158, 159, 160, 161, 163, 173,
            246};
    public static final int[] LEFT_EYEBROW = {276, 282, 283, 285, 293, 295, 296, 300, 334, 336};
    public static final int[] RIGHT_EYEBROW = {46, 52, 53, 55, 63, 65, 66, 70, 105, 107};
    public static final int[] LEFT_IRIS = {474, 475, 476, 477};
    public static final int[] RIGHT_IRIS = {469, 470, 471, 472};
    /**
     * Unlike the tables above, these entries are not in ascending order.
     */
    public static final int[] NOSE = {168, 6, 197, 195, 5, 4, 1, 19, 94, 2, 97, 98, 64, 48, 115, 220, 45, 275, 440,
            344, 278, 294, 327, 326};
    /** Index pairs joining the 21 points of a hand. */
    public static final int[][] HAND_CONNECTIONS = {
            {0, 1}, {1, 2}, {2, 3}, {3, 4}, {0, 5}, {5, 6}, {6, 7}, {7, 8}, {9, 10}, {10, 11}, {11, 12},
            {13, 14}, {14, 15}, {15, 16}, {0, 17}, {17, 18}, {18, 19}, {19, 20}, {5, 9}, {9, 13}, {13, 17}};
    public static final int[] REVERSED_ORDER = {3, 2, 1, 0};
    /**
     * Both stop tables are ascending and stay within 0 to 1; FIVE_STOPS ends at 0.6 rather than 1.
     */
    public static final float[] FOUR_STOPS = {0.0f, 0.5f, 0.6f, 1.0f};
    public static final float[] FIVE_STOPS = {0.0f, 0.3f, 0.35f, 0.4f, 0.6f};

    public ShapeUtils() {

    }


    /**
     * Fills out[k], for k below groupSize, with bytes[offsets1[k] + base] * n1 + bytes[offsets2[k] + base] * n2,
     * where base = group * groupSize and the bytes are read unsigned.
     */
    public static final void interpolateBytes(int groupSize, byte[] bytes, int[] offsets1, int n1, int[] offsets2, int n2, int group, int[] out) {
        // Example: groupSize 3 and group 2 give base 6, so out[0] reads bytes[offsets1[0] + 6] and
        // bytes[offsets2[0] + 6]; out needs at least groupSize slots.
        int base = group * groupSize;
        for (int i = 0; i < groupSize; i++) {
            // Masking with 255 makes a stored -1 count as 255, so each byte term lies in 0..255
            // before its weight is applied.
            out[i] = ((bytes[offsets1[i] + base] & 255) * n1) + ((bytes[offsets2[i] + base] & 255) * n2);
        }
    }

    /**
     * Averages the (x, y) pairs of a flat shape array into coord. A trailing odd value is ignored,
     * and a shape without any pair gives (0, 0).
     */
    public static void computeCentroid(float[] shape, float[] coord) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        int n = 0;
        float sumX = 0.0f;
        float sumY = 0.0f;
        int i = 0;
        while (true) {
            int next = i + 1;
            // Stopping when the y index would run past the end drops a lone trailing value: a
            // length-5 array sums the pairs at 0-1 and 2-3 and ignores index 4.
            if (next >= shape.length) {
                break;
            }
            sumX += shape[i];
            sumY += shape[next];
            n++;
            i += 2;
        }
        // A shape with no pair would divide by zero, hence the (0, 0) fallback; coord must hold
        // two slots.
        if (n == 0) {
            coord[0] = 0.0f;
            coord[1] = 0.0f;
        } else {
            coord[0] = sumX / n;
            coord[1] = sumY / n;
        }
    }

    /**
     * Convex hull of the points (xs[k], ys[k]) as a closed path, built with a monotone chain;
     * null for fewer than three points or when the hull has too few corners.
     */
    public static Path convexHull(float[] xs, float[] ys) {
        Path path = null;
        int length = xs.length;
        if (length >= 3) {
            // Point indices are sorted with the comparator built from the two FloatArrayIndexer
            // keys over xs and ys; the lower chain walks that order forward and the upper chain
            // walks it back.
            List sorted = ListUtils.sortedWith(AppHelper.reverseRange(0, length), AppSettings.compareBy(new FloatArrayIndexer(xs, 0), new FloatArrayIndexer(ys, 1)));
            // turn of from -> to -> next; only positive (left) turns are kept on the hull
            Function3<Integer, Integer, Integer, Float> cross = (from, to, next) ->
                    (xs[to] - xs[from]) * (ys[next] - ys[from]) - (ys[to] - ys[from]) * (xs[next] - xs[from]);
            // Both chains together hold at most 2 * length entries, so hull cannot overflow.
            int[] hull = new int[length * 2];
            int size = 0;
            for (Number number : (List<Number>) sorted) {
                int index = number.intValue();
                // Popping on a non-positive cross product removes right turns and collinear middle
                // points.
                while (size >= 2 && cross.invoke(hull[size - 2], hull[size - 1], index) <= 0.0f) {
                    size--;
                }
                hull[size] = index;
                size++;
            }
            // lowerSize protects the finished lower chain: the upper pass may pop only entries it
            // pushed itself, beyond the first one it appends.
            int lowerSize = size + 1;
            for (int k = sorted.size() - 1; k >= 0; k--) {
                int index = ((Number) sorted.get(k)).intValue();
                while (size >= lowerSize && cross.invoke(hull[size - 2], hull[size - 1], index) <= 0.0f) {
                    size--;
                }
                hull[size] = index;
                size++;
            }
            // The upper pass ends by re-adding the first sorted point, so hull[size - 1] repeats
            // hull[0]. Trace for the sorted order a(0,0), b(1,1), c(2,0): the lower chain keeps a,
            // c; the upper pass pushes c, pops it at b because the cross is zero, then pushes b
            // and a, giving a, c, b, a with size 4. Three collinear points end as a, c, a with
            // size 3, so the method returns null.
            if (size >= 4) {
                Path path2 = new Path();
                int first = hull[0];
                path2.moveTo(xs[first], ys[first]);
                // The loop stops before size - 1 to skip the repeated start point; close() draws
                // the final edge back to it.
                for (int i = 1; i < size - 1; i++) {
                    int index = hull[i];
                    path2.lineTo(xs[index], ys[index]);
                }
                path2.close();
                path = path2;
            }
        }
        return path;
    }

    /**
     * Rounds value to hundredths and drops trailing zeros: 1.25 gives "1.25", 1.5 gives "1.5" (150
     * gives fraction 50, printed as one digit 5), and 2.0 gives "2". A two-digit fraction such as
     * 7 goes through StringUtils.padStart with width 2. When useDot is false, StringSearch.replace
     * puts a comma in place of the dot.
     */
    public static String formatPercent(float value, boolean useDot) {
        int roundToInt = Math.round(value * 100.0f);
        String sign = roundToInt < 0 ? "-" : "";
        int whole = Math.abs(roundToInt / 100);
        int fraction = Math.abs(roundToInt % 100);
        String str = sign + (fraction == 0 ? String.valueOf(whole) : fraction % 10 == 0 ? whole + "." + (fraction / 10) : whole + "." + StringUtils.padStart(2, String.valueOf(fraction)));
        return useDot ? str : StringSearch.replace(str, '.', ',');
    }

    /**
     * Folds any index, negatives included, into 0..count-1 by reflecting at both ends with the
     * edge value repeated. With count 3 the period is 6: -1 folds to 5 and maps to 0, -2 maps to
     * 1, 3 maps to 2, and 4 maps to 1. A count of 0 or 1 always gives 0.
     */
    public static int mirrorIndex(int index, int count) {
        if (count <= 1) {
            return 0;
        }
        int period = count * 2;
        int r = index % period;
        // Adding period before the second modulo turns Java's negative remainder into the range
        // 0..period-1.
        int folded = (r + period) % period;
        return folded < count ? folded : (period - 1) - folded;
    }

    /**
     * Places the window centered in a maskWidth x maskHeight mask and fills the rest by mirroring the window.
     */
    public static byte[] createWindowedMask(byte[] window, int windowWidth, int windowHeight, int maskWidth, int maskHeight) {
        int y = 0;
        // Rejects empty windows, windows larger than the mask, and a window array shorter than
        // windowWidth * windowHeight, so every mirrored read below stays in bounds.
        if (1 > windowWidth || windowWidth > maskWidth || 1 > windowHeight || windowHeight > maskHeight || window.length < (windowWidth * windowHeight)) {
            StringBuilder message = androidx.activity.m_2.s("a ", windowWidth, "x", windowHeight, " window in a ");
            message.append(maskWidth);
            message.append("x");
            message.append(maskHeight);
            message.append(" mask");
            throw new IllegalArgumentException(message.toString());
        }
        byte[] mask = new byte[maskWidth * maskHeight];
        // The padding is floored, so an odd leftover puts the extra column on the right and the
        // extra row at the bottom. Example: window width 2 in mask width 5 gives padX 1 and the
        // row w0 | w0 w1 | w1 w0.
        int padX = (maskWidth - windowWidth) / 2;
        int padY = (maskHeight - windowHeight) / 2;
        while (y < maskHeight) {
            // Rows outside the window reuse mirrored window rows, the same way the columns do
            // below.
            int srcRow = mirrorIndex(y - padY, windowHeight) * windowWidth;
            int dstRow = y * maskWidth;
            for (int x = 0; x < padX; x++) {
                mask[dstRow + x] = window[mirrorIndex(x - padX, windowWidth) + srcRow];
            }
            System.arraycopy(window, srcRow, mask, dstRow + padX, windowWidth);
            for (int x = padX + windowWidth; x < maskWidth; x++) {
                mask[dstRow + x] = window[mirrorIndex(x - padX, windowWidth) + srcRow];
            }
            y++;
        }
        return mask;
    }

    /**
     * Rotates a point in unit coordinates by whole quarter turns. floorMod makes -90 act as 270,
     * and angles between quarters round down, so 100 acts as 90. At 90, the point (0.2, 0.3)
     * becomes (0.3, 0.8); at 0 the point is copied unchanged.
     */
    public static void rotatePoint(float x, float y, int rotation, float[] out) {
        int i = Math.floorMod(rotation, 360) / 90;
        if (i == 1) {
            out[0] = y;
            out[1] = 1.0f - x;
        } else if (i == 2) {
            out[0] = 1.0f - x;
            out[1] = 1.0f - y;
        } else if (i != 3) {
            out[0] = x;
            out[1] = y;
        } else {
            out[0] = 1.0f - y;
            out[1] = x;
        }
    }

    /**
     * Rotates a row-major width x height byte image by quarter turns, reading angles as
     * rotatePoint does. At 0 the input array itself is returned, not a copy, so writes to the
     * result reach the caller's bytes.
     */
    public static byte[] rotateBytes(byte[] bytes, int width, int height, int rotation) {
        int rq = Math.floorMod(rotation, 360) / 90;
        if (rq == 0) {
            return bytes;
        }
        // Quarter and three-quarter turns swap the sides, so the output is height wide. Example at
        // 90 with width 2 and height 3: pixel (1, 0) lands at outX 2, outY 1, which is index 5.
        int outWidth = rq == 2 ? width : height;
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int outX = rq != 1 ? rq != 2 ? y : ((width - 1) - x) : ((height - 1) - y);
                int outY = rq != 1 ? rq != 2 ? ((width - 1) - x) : ((height - 1) - y) : x;
                rotated[(outY * outWidth) + outX] = bytes[(y * width) + x];
            }
        }
        return rotated;
    }

    public static void rotatePoints(float[] coords, int rotation) {
        if (Math.floorMod(rotation, 360) != 0) {
            // A single scratch pair serves every point, because both coordinates must be read
            // before either one is overwritten.
            float[] tmp = new float[2];
            for (int i = 0; i + 1 < coords.length; i += 2) {
                rotatePoint(coords[i], coords[i + 1], rotation, tmp);
                coords[i] = tmp[0];
                coords[i + 1] = tmp[1];
            }
        }
    }

    /**
     * Scales (x, y) pairs toward 0.5, x by xFactor and y by yFactor; a factor of 1 or more leaves its axis as it is.
     * Nothing changes when both factors are at least 1.
     */
    public static void scalePointsXY(float[] coords, float xFactor, float yFactor) {
        if (xFactor >= 1.0f && yFactor >= 1.0f) {
            return;
        }
        for (int i = 0; i + 1 < coords.length; i += 2) {
            coords[i] = scaleValue(coords[i], xFactor);
            coords[i + 1] = scaleValue(coords[i + 1], yFactor);
        }
    }

    /**
     * Target crop size from the scaling factor and the frame size, rounded down to a multiple of 4 and at least 64.
     */
    public static void computeSizeBounds(float mf, int rw, int rh, int[] out) {
        Intrinsics.checkNotNullParameter(out, "out");
        // With mf of 1 or more, the result is about mf times as wide as it is tall, bounded by rh
        // across and rw down. mf 2, rw 100, rh 300 gives 200 x 100; mf 2, rw 200, rh 300 gives 300
        // x 150 before the multiple-of-4 step.
        if (mf >= 1.0f) {
            int round = Math.round(mf * rw);
            if (round > rh) {
                int round1 = Math.round(rh / mf);
                rw = rh;
                rh = round1;
            } else {
                rh = rw;
                rw = round;
            }
        } else {
            // Below 1, mf is floored at 0.01 so the division cannot blow up, and the
            // width-to-height ratio stays near mf inside rw x rh. mf 0.5, rw 100, rh 300 gives 100
            // x 200; with rw 200 it gives 150 x 300.
            float r = java.lang.Math.max(mf, 0.01f);
            int round2 = Math.round(rw / r);
            if (round2 > rh) {
                rw = Math.round(rh * r);
            } else {
                rh = round2;
            }
        }
        // Flooring to a multiple of 4 and then raising to 64 turns 150 into 148 and anything under
        // 64 into 64, so small sizes can lose the ratio.
        int v = (rw / 4) * 4;
        out[0] = v < 64 ? 64 : v;
        int v2 = (rh / 4) * 4;
        out[1] = v2 >= 64 ? v2 : 64;
    }

    /**
     * Factors of 1 or more return value untouched; smaller ones go to m_2.a with 0.5 in the second
     * and fourth places.
     */
    public static float scaleValue(float value, float factor) {
        if (factor >= 1.0f) {
            return value;
        }
        return androidx.activity.m_2.a(value, 0.5f, factor, 0.5f);
    }

    /**
     * Moves a coordinate by v * deltaSec and absorbs part of the pending offset d; out[0] gets the
     * new position and out[1] the remaining offset. The absorbed share is 1 - exp(-deltaSec /
     * 0.13): after 0.13 s with d 1, the position gains about 0.632 and 0.368 stays pending.
     * Whatever leaves d goes into x, so x + d changes only by the velocity term.
     */
    public static void advanceSpring(float x, float v, float d, double deltaSec, float[] out) {
        // A zero, negative, NaN or infinite step leaves the position and offset as they are; NaN
        // fails every comparison, which is why the finiteness test is written as a negation.
        if ((deltaSec <= 0.0d) || !(java.lang.Math.abs(deltaSec) <= Double.MAX_VALUE)) {
            out[0] = x;
            out[1] = d;
            return;
        }
        float f = 1.0f;
        if (!(deltaSec <= 0.0d) && java.lang.Math.abs(deltaSec) <= Double.MAX_VALUE) {
            f = AppHelper.coerceInFloat((float) (1.0d - java.lang.Math.exp(-deltaSec / 0.13d)), 0.0f, 1.0f);
        }
        float f2 = f * d;
        out[0] = x + ((float) (v * deltaSec)) + f2;
        out[1] = d - f2;
    }

    /**
     * Folds a measurement into the offset and velocity. The state's position at the measurement's
     * time is x + d wound back by v * dt, where dt is the measurement age. The error against
     * measured adds 45% to d and moves v by 0.05 * err / s, clamped to ±4. Example: x 0.5, d 0, v
     * 0, measured 0.6, age 0, s 0.04 gives err 0.1, d 0.045 and v 0.125.
     */
    public static void advanceVelocity(float x, float v, float d, float measured, double dt, double dt_s, float[] out) {
        if (!(java.lang.Math.abs(dt) <= Double.MAX_VALUE) || !(dt > 0.0d)) {
            dt = 0.0d;
        }
        float err = measured - (x + d - ((float) (v * dt)));
        // The interval divisor is at least 0.04 s, and a NaN or infinite interval also falls back
        // to 0.04, which limits the velocity change when measurements arrive close together.
        double s = !(java.lang.Math.abs(dt_s) <= Double.MAX_VALUE) || !(dt_s > 0.04d) ? 0.04d : dt_s;
        out[0] = d + (0.45f * err);
        out[1] = AppHelper.coerceInFloat(v + ((float) (err / s) * 0.05f), -4.0f, 4.0f);
    }

    /**
     * Enlarges size by 1 / factor for factors below 1 and never returns less than size: 100 with
     * 0.8 gives 125. A factor of 0 gives infinity, which Math.round turns into Integer.MAX_VALUE;
     * a negative factor gives a negative quotient, so size comes back.
     */
    public static int scaleDimension(int size, float factor) {
        if (factor >= 1.0f) {
            return size;
        }
        int round = Math.round(size / factor);
        return round >= size ? round : size;
    }

}
