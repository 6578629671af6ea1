/*
 * Static layout helpers: dp-to-pixel conversion, index reflection, finding the nearest value,
 * resolving tags for an effect item, rounded rectangle backgrounds, and fitting an aspect ratio to
 * bounded pixel sizes.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutUtils {
    public static final float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static final float dpToPx(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    // Reflects the index back and forth over 0..count-1
    public static int wrapIndex(int index, int count) {
        if (count <= 1) {
            return 0;
        }
        // With count 3 the period is 6. Index 4 gives m 4, mapped to 6 - 1 - 4 = 1, and index -1
        // gives m 5, mapped to 0.
        int period = count * 2;
        int m = index % period;
        if (m < 0) {
            m += period;
        }
        int m2 = m;
        return m2 < count ? m2 : (period - 1) - m2;
    }

    /**
     * Returns the index of the element closest to value, or null for an empty list. Ties keep the
     * earlier index because the comparison is strict.
     */
    public static Integer nearestIndex(ArrayList values, float value) {
        int size = values.size();
        int i = 0;
        Integer bestI = null;
        float bestD = Float.MAX_VALUE;
        while (i < size) {
            float d = ((Number) values.get(i)).floatValue();
            float dist = Math.abs(d - value);
            if (dist < bestD) {
                bestI = Integer.valueOf(i);
                bestD = dist;
            }
            i++;
        }
        return bestI;
    }

    public static List<String> resolveItems(EffectItem effectItem) {
        List<String> tags = effectItem.tags;
        // Explicit tags win. Otherwise the category is turned into a string, and an empty result
        // yields an empty list.
        if (!tags.isEmpty()) {
            return tags;
        }
        String body = p3.c_2.l0(effectItem.category).toString();
        if (body.length() == 0) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        return i0.g_2.s(body);
    }

    public static final GradientDrawable roundedBackground(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, and the corner radius rounds it.
        drawable.setShape(0);
        drawable.setCornerRadius(dpToPx(context, radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    // Fits the aspect ratio into 256..640 and rounds both sides down to a multiple of 4, at least 64
    public static void computeSizeBounds(float aspect, int[] out) {
        int width = 256;
        int height;
        // Aspect 2.0 gives 512×256. For aspect 3.0 the width of 768 exceeds 640, so the height
        // becomes round(213.33) = 213 and is later floored to 212, with a width of 640.
        if (aspect >= 1.0f) {
            width = Math.round(256 * aspect);
            if (width > 640) {
                height = Math.round(640 / aspect);
                width = 640;
            } else {
                height = 256;
            }
        } else {
            // Aspect is floored at 0.01 so zero or negative input can't divide by zero. For
            // example, 0.5 gives 256×512.
            float clampedAspect = Math.max(aspect, 0.01f);
            height = Math.round(256 / clampedAspect);
            if (height > 640) {
                width = Math.round(640 * clampedAspect);
                height = 640;
            }
        }
        int i2 = (width / 4) * 4;
        // Both sides are floored to a multiple of 4 with a minimum of 64. Aspect 0.05 gives a
        // width of 32, which is raised to 64.
        out[0] = i2 < 64 ? 64 : i2;
        int i3 = (height / 4) * 4;
        out[1] = i3 >= 64 ? i3 : 64;
    }
}
