/*
 * Gathers stateless static helpers for rounding and statistics, mapping string codes to typed
 * values, replying through a ResultReceiver and drawing shadow bitmaps. The only shared state is
 * the ShadowBitmap cache, which is locked around each read and each write. An instance also acts
 * as an identity Transform and as an InstanceSource that hands out a new single-thread executor on
 * every get() call.
 */
package app.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import app.checks.Checks;
import app.comfort.ComfortLevel;
import app.credentials.CanceledCredentialFailure;
import app.credentials.CredentialFailure;
import app.credentials.GeneralCredentialFailure;
import app.credentials.NoCredentialFailure;
import app.errors.UnmatchedBranchException;
import app.func.Transform;
import app.inject.InstanceSource;
import app.shadow.ShadowBitmap;
import app.support.ExecutorHolder;
import app.support.Numbers;
import app.util.Helpers;

public final class MiscUtils implements Transform, InstanceSource {
    /**
     * Math.round on ten times the value rounds halves upward, so 1.25 gives 12.5 → 13 → 1.3, while
     * -1.25 gives -12.5 → -12 → -1.2.
     */
    public static final double roundToOneDecimal(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    /**
     * Uses the same scheme with a factor of 100, so 0.125 gives 12.5 → 13 → 0.13.
     */
    public static final double roundToTwoDecimals(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /**
     * Averages all (x, y) pairs of the given arrays into {@code out[0]} and {@code out[1]}.
     *
     * @return the number of arrays, or 0 when no pair was found
     */
    public static int averagePoints(List list, float[] out) {
        // A null or empty list, or arrays holding no complete pair, return 0 and leave out
        // untouched.
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            double sumX = 0.0;
            int count = 0;
            double sumY = 0.0;
            for (int index = 0; index < size; index++) {
                float[] points = (float[]) list.get(index);
                // The pos + 1 < length test skips a lone trailing float, so a length-5 array
                // yields pairs only at 0 and 2.
                for (int pos = 0; pos + 1 < points.length; pos += 2) {
                    sumX += (double) points[pos];
                    sumY += (double) points[pos + 1];
                    count++;
                }
            }
            if (count != 0) {
                // The divisor is the pair count, not the list size. For example, arrays {0,0,2,2}
                // and {4,4} give count 3 and out (2,2), but the method returns 2.
                double total = count;
                out[0] = (float) (sumX / total);
                out[1] = (float) (sumY / total);
                return list.size();
            }
        }
        return 0;
    }

    /**
     * A null type, or any type other than the three listed, maps to GeneralCredentialFailure with
     * 1. Only "GET_INTERRUPTED" passes 0.
     */
    public static CredentialFailure toCredentialFailure(String type, String message) {
        if (type != null) {
            switch (type) {
                case "GET_NO_CREDENTIALS":
                    return new NoCredentialFailure(message);
                case "GET_INTERRUPTED":
                    return new GeneralCredentialFailure(message, 0);
                case "GET_CANCELED_TAG":
                    return new CanceledCredentialFailure(message);
                default:
                    break;
            }
        }
        return new GeneralCredentialFailure(message, 1);
    }

    public static int kindToIndex(String kind) {
        // This runs before the switch, which would throw NullPointerException on a null string by
        // itself. Matching is exact and case-sensitive, and any unlisted kind returns -1.
        Checks.checkParameter(kind, "kind");
        switch (kind) {
            case "facebox":
                return 1;
            case "face":
                return 2;
            case "depth":
                return 4;
            case "hands":
                return 3;
            case "segment":
                return 0;
            default:
                break;
        }
        return -1;
    }

    /** Picks the next level for {@code value}, with thresholds depending on the previous level. */
    public static ComfortLevel nextComfortLevel(float value, ComfortLevel prev) {
        Checks.checkParameter(prev, "prev");
        ComfortLevel heavy = ComfortLevel.HEAVY;
        ComfortLevel middle = ComfortLevel.MIDDLE;
        ComfortLevel comfort = ComfortLevel.COMFORT;
        // Thresholds depend on the previous ordinal, giving hysteresis. A value of 22 returns
        // COMFORT after ordinal 0 but MIDDLE after 1 or 2, and 36 returns HEAVY only after ordinal
        // 2. Any other ordinal throws.
        switch (prev.ordinal()) {
            case 0:
                if (value > 40.0F) {
                    return heavy;
                }
                if (value > 24.0F) {
                    return middle;
                }
                return comfort;
            case 1:
                if (value < 20.0F) {
                    return comfort;
                }
                if (value > 40.0F) {
                    return heavy;
                }
                return middle;
            case 2:
                if (value < 20.0F) {
                    return comfort;
                }
                if (value < 34.0F) {
                    return middle;
                }
                return heavy;
            default:
                throw new UnmatchedBranchException();
        }
    }

    /** Linear-interpolated percentile over the first {@code count} sorted values. */
    public static double percentile(float[] values, int count, double percent) {
        // A count of 0 or less returns NaN, and one value is returned as is for any percent. The
        // values must already be ascending, because nothing here sorts them.
        if (count <= 0) {
            return Double.NaN;
        }
        if (count == 1) {
            return values[0];
        }
        int last = count - 1;
        // With 5 values, 50 gives position 2.0 and returns values[2]. At 90 the position is 3.6,
        // which blends to v3 + 0.6·(v4 − v3). Above 100, upper equals lower, so the last value is
        // returned.
        double position = percent / 100.0 * last;
        int lower = Helpers.clamp((int) Math.floor(position), 0, last);
        int upper = Math.min(lower + 1, last);
        float lowerValue = values[lower];
        return (position - lower) * (values[upper] - lowerValue) + lowerValue;
    }

    /**
     * A failure uses Integer.MAX_VALUE as the result code and sets FAILURE_RESPONSE to true. type
     * may be null, but errMsg is checked.
     */
    public static void sendFailure(ResultReceiver receiver, String type, String errMsg) {
        Checks.checkParameter(receiver, "<this>");
        Checks.checkParameter(errMsg, "errMsg");
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", type);
        bundle.putString("EXCEPTION_MESSAGE", errMsg);
        receiver.send(Integer.MAX_VALUE, bundle);
    }

    /**
     * Passes the activity's resultCode through as the receiver's code with FAILURE_RESPONSE false.
     * A null intent is stored as is under RESULT_DATA.
     */
    public static void sendActivityResult(ResultReceiver receiver, int requestCode, int resultCode, Intent intent) {
        Checks.checkParameter(receiver, "<this>");
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", false);
        bundle.putInt("ACTIVITY_REQUEST_CODE", requestCode);
        bundle.putParcelable("RESULT_DATA", intent);
        receiver.send(resultCode, bundle);
    }

    /**
     * Builds a blurred shadow bitmap for a rounded rectangle, cached by its parameters.
     * Bit 0x80 of {@code defaults} selects the default fill alpha of 1.0.
     */
    public static ShadowBitmap createShadow(float width, float height, float cornerRadius, float blurRadius,
            float offset, float shadowAlpha, int defaults) {
        HashMap shadowCache = ShadowBitmap.cache;
        float fillAlpha;
        if ((defaults & 0x80) != 0) {
            fillAlpha = 1.0F;
        } else {
            fillAlpha = 0.2F;
        }
        // Every drawing input goes into the key, so equal arguments share one bitmap. For example,
        // 10, 20, 4, 8, 2, 0.5 with bit 0x80 clear gives "10.0/20.0/4.0/8.0/2.0/0.5/0.0/0.2/1.0".
        String key = width + "/" + height + "/" + cornerRadius + "/" + blurRadius + "/" + offset + "/" + shadowAlpha
                + "/" + 0.0F + "/" + fillAlpha + "/" + 1.0F;
        HashMap cache = ShadowBitmap.cache;
        ShadowBitmap cached;
        // The lock is held only for this lookup and later for the insert, never while drawing.
        synchronized (cache) {
            cached = (ShadowBitmap) cache.get(key);
        }
        if (cached != null) {
            return cached;
        }
        // Padding of ceil(1.5·blur + 2) per side leaves room for the blur to spread. Blur 8 gives
        // 14, so a 10×20 rect becomes a 38×48 bitmap.
        int padding = (int) (float) Math.ceil(3.0F * blurRadius / 2.0F + 2.0F);
        int innerWidth = (int) (float) Math.ceil(width);
        int doublePadding = padding * 2;
        int bitmapWidth = innerWidth + doublePadding;
        int bitmapHeight = (int) (float) Math.ceil(height) + doublePadding;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap shape = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);
        Checks.checkExpression(shape, "createBitmap(...)");
        Canvas canvas = new Canvas(shape);
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        float fullWidth = bitmapWidth;
        float fullHeight = bitmapHeight;
        // The unrounded rect is centred inside the padded bitmap, so fractional sizes keep equal
        // margins.
        RectF rect = new RectF((fullWidth - width) / 2.0F, (fullHeight - height) / 2.0F, (fullWidth + width) / 2.0F,
                (fullHeight + height) / 2.0F);
        paint.setAlpha(Numbers.roundToInt(fillAlpha * 255.0F));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        int[] blurOffset = new int[2];
        Paint blurPaint = new Paint();
        float halfBlur = blurRadius / 2.0F;
        // Halves the radius, subtracts 0.5 and divides by 0.57735, so blur 8 gives 3.5/0.57735 ≈
        // 6.06. Halves of 0.5 or less use 0.01 instead.
        blurPaint.setMaskFilter(new BlurMaskFilter(halfBlur <= 0.5F ? 0.01F : (halfBlur - 0.5F) / 0.57735F,
                BlurMaskFilter.Blur.NORMAL));
        // The extracted mask can differ in size from the source, so blurOffset receives the
        // position at which it lines up, and it is drawn there below.
        Bitmap blurred = shape.extractAlpha(blurPaint, blurOffset);
        Checks.checkExpression(blurred, "extractAlpha(...)");
        // Intermediate bitmaps are recycled once used, so only the result is kept and cached.
        shape.recycle();
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);
        Checks.checkExpression(result, "createBitmap(...)");
        // Density 0 marks the bitmap as having no density, so drawing it won't rescale it.
        result.setDensity(0);
        Paint shadowPaint = new Paint();
        // Zero RGB with shadowAlpha scaled into the top byte tints the alpha mask black at that
        // opacity.
        shadowPaint.setColor(Numbers.roundToInt(255.0F * shadowAlpha) << 24);
        new Canvas(result).drawBitmap(blurred, blurOffset[0], blurOffset[1], shadowPaint);
        blurred.recycle();
        ShadowBitmap shadow = new ShadowBitmap(result, offset);
        synchronized (cache) {
            cache.put(key, shadow);
        }
        return shadow;
    }

    @Override
    public Object apply(Object o) {
        return o;
    }

    @Override
    public Object get() {
        // Each call wraps a new executor, so no two callers share one.
        return new ExecutorHolder(Executors.newSingleThreadExecutor());
    }
}
