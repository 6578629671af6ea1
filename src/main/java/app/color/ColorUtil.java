/*
 * Colour arithmetic for views that draw themselves: blend mixes two ARGB colours by a fraction and
 * withAlpha swaps a colour's alpha byte. Both hand on to androidx.core's ColorUtils.
 */
package app.color;

import androidx.core.graphics.ColorUtils;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour fraction of the way from from to to: 0 gives from, 1 gives to. */
    public static int blend(float fraction, int from, int to) {
        return ColorUtils.blendARGB(from, to, fraction);
    }

    /** The same colour with alpha (0 to 255) in place of its own. */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
