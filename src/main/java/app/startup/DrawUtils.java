/*
 * Static helpers of the trace and the shadows: rounding to one or two decimals, the slot index of
 * a vision kind, a linear-interpolated percentile over sorted values, and blurred shadow bitmaps
 * of rounded rectangles, cached by their parameters. An instance carries no state.
 */
package app.startup;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.overlay.BitmapOverlay;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class DrawUtils {
    /**
     * Math.round on ten times the value rounds halves upward, so 1.25 gives 12.5 → 13 → 1.3, while
     * -1.25 gives -12.5 → -12 → -1.2.
     */
    public static final double roundToTenth(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    /**
     * Uses the same scheme with a factor of 100, so 0.125 gives 12.5 → 13 → 0.13.
     */
    public static final double roundToHundredth(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    public static int kindToId(String kind) {
        // This runs before the switch, which would throw NullPointerException on a null string by
        // itself. Matching is exact and case-sensitive, and any unlisted kind returns -1.
        Intrinsics.checkNotNullParameter(kind, "kind");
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

    /** Linear-interpolated percentile over the first {@code count} sorted values. */
    public static double interpolate(float[] values, int count, double percent) {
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
        int lower = Math.max(0, Math.min((int) Math.floor(position), last));
        int upper = Math.min(lower + 1, last);
        float lowerValue = values[lower];
        return (position - lower) * (values[upper] - lowerValue) + lowerValue;
    }

    /**
     * Builds a blurred shadow bitmap for a rounded rectangle, cached by its parameters.
     * Bit 0x80 of {@code defaults} selects the default fill alpha of 1.0.
     */
    public static BitmapOverlay getShadow(float width, float height, float cornerRadius, float blurRadius,
            float offset, float shadowAlpha, int defaults) {
        HashMap shadowCache = BitmapOverlay.bitmapCache;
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
        HashMap cache = BitmapOverlay.bitmapCache;
        BitmapOverlay cached;
        // The lock is held only for this lookup and later for the insert, never while drawing.
        synchronized (cache) {
            cached = (BitmapOverlay) cache.get(key);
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
        Intrinsics.checkNotNullExpressionValue(shape, "createBitmap(...)");
        Canvas canvas = new Canvas(shape);
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        float fullWidth = bitmapWidth;
        float fullHeight = bitmapHeight;
        // The unrounded rect is centred inside the padded bitmap, so fractional sizes keep equal
        // margins.
        RectF rect = new RectF((fullWidth - width) / 2.0F, (fullHeight - height) / 2.0F, (fullWidth + width) / 2.0F,
                (fullHeight + height) / 2.0F);
        paint.setAlpha(Math.round(fillAlpha * 255.0F));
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
        Intrinsics.checkNotNullExpressionValue(blurred, "extractAlpha(...)");
        // Intermediate bitmaps are recycled once used, so only the result is kept and cached.
        shape.recycle();
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        // Density 0 marks the bitmap as having no density, so drawing it won't rescale it.
        result.setDensity(0);
        Paint shadowPaint = new Paint();
        // Zero RGB with shadowAlpha scaled into the top byte tints the alpha mask black at that
        // opacity.
        shadowPaint.setColor(Math.round(255.0F * shadowAlpha) << 24);
        new Canvas(result).drawBitmap(blurred, blurOffset[0], blurOffset[1], shadowPaint);
        blurred.recycle();
        BitmapOverlay shadow = new BitmapOverlay(result, offset);
        synchronized (cache) {
            cache.put(key, shadow);
        }
        return shadow;
    }
}
