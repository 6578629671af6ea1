/*
 * Fixed ARGB colors for the theme: text and surface reuse AppColors, and the rest are parsed once
 * from hex strings when the class initializes.
 */
package app.ui;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int colorText = AppColors.inkDeep;
    public static final int colorSurface = AppColors.surface;
    public static final int colorOverlay = Color.parseColor("#B3FFFFFF");
    public static final int colorError = Color.parseColor("#FF6B6B");
    public static final int colorDanger = Color.parseColor("#E5484D");
    public static final int colorCard = Color.parseColor("#2E2E30");
}
