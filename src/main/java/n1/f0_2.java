/*
 * androidx.core's AccessibilityManagerCompat under its short name: b is the recommended timeout
 * for a message that has text and controls (API 29 on).
 */
package n1;

import android.view.accessibility.AccessibilityManager;

public final class f0_2 {
    private f0_2() {
    }

    public static int b(AccessibilityManager manager, int timeoutMillis) {
        return manager.getRecommendedTimeoutMillis(timeoutMillis,
                AccessibilityManager.FLAG_CONTENT_TEXT | AccessibilityManager.FLAG_CONTENT_CONTROLS);
    }
}
