/*
 * Window helpers of API 29 and up.
 */
package androidx.activity;

import android.view.Window;

public final class v_2 {
    private v_2() {
    }

    // Lets the navigation bar stay transparent instead of the scrim the system would add for contrast.
    public static void n(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
