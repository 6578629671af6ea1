/*
 * Fixes the app's theme colors as packed int values, parsed once when the class loads. Six-digit
 * strings such as #111113 give fully opaque colors, and eight-digit strings carry alpha first.
 */
package app.ui2;

import android.graphics.Color;

public abstract class ThemeColors2 {
    public static final int accentTint = Color.parseColor("#99ECF2FF");
    public static final int backgroundDark = Color.parseColor("#111113");
    public static final int errorRed = Color.parseColor("#FF6B6B");
    public static final int lightGray = Color.parseColor("#EBEBEB");
    /**
     * For example, #14FFFFFF is white with alpha 0x14, which is 20 of 255, so about 8 percent
     * opacity.
     */
    public static final int overlayLight = Color.parseColor("#14FFFFFF");
    public static final int scrimColor = Color.parseColor("#8C1C1C1F");
    public static final int shadowColor = Color.parseColor("#26000000");
    public static final int surfaceDark = Color.parseColor("#18191A");
    public static final int textMuted = Color.parseColor("#C8C8DB");
    public static final int textPrimary = Color.parseColor("#F2FFFFFF");
    public static final int textSecondary = Color.parseColor("#A6FFFFFF");
    public static final int white = Color.parseColor("#FFFFFFFF");

    static {
        Color.parseColor("#252525");
        Color.parseColor("#1A1B1F");
        Color.parseColor("#252526");
    }
}
