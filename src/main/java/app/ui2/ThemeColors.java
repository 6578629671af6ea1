/*
 * Holds fixed ARGB color constants and picks a stroke color and width from a highlight flag and a
 * selection flag.
 */
package app.ui2;

public abstract class ThemeColors {
    public static final int overlayColor;
    public static final int selectedColor;
    public static final int highlightColor;
    public static final int whiteColor;
    public static final int dividerColor = -2130706433;
    public static final int disabledColor = -2130706433;
    public static final int hintColor = -2130706433;

    static {
        selectedColor = -4538648;
        overlayColor = 352321535;
        highlightColor = -1612186;
        whiteColor = -1;
    }

    /**
     * Highlight wins over selection: (true, true) gives highlightColor at 1.5, (false, true) gives
     * selectedColor at 1.5, and (false, false) gives color 0 with width 0.
     */
    public static kotlin.Pair strokeStyle(boolean z, boolean z2) {
        if (z) {
            return new kotlin.Pair(Integer.valueOf(highlightColor), Float.valueOf(1.5f));
        }
        if (z2) {
            return new kotlin.Pair(Integer.valueOf(selectedColor), Float.valueOf(1.5f));
        }
        return new kotlin.Pair(0, Float.valueOf(0.0f));
    }
}
