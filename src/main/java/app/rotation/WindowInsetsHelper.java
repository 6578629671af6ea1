/*
 * Thin static wrappers over WindowInsetsController flags for system bar behavior and light bar
 * appearance.
 */
package app.rotation;

import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static int getExtensionVersion() {
        // Returns the extension level for the API 30 SDK.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void setTransientSwipeBehavior(WindowInsetsController controller) {
        // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE.
        controller.setSystemBarsBehavior(2);
    }

    public static void setStatusBarsLight(WindowInsetsController controller) {
        // The arguments are (value, mask): 8 is the light status bars flag and 16 the light
        // navigation bars flag. A value of 0 clears the masked bits.
        controller.setSystemBarsAppearance(8, 8);
    }

    public static void clearStatusBarsLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 8);
    }

    public static void setNavigationBarsLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(16, 16);
    }

    public static void clearNavigationBarsLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightBars(WindowInsetsController controller) {
        // Mask 24 is 8 | 16, which clears both light flags in one call.
        controller.setSystemBarsAppearance(0, 24);
    }
}
