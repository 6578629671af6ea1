/* androidx.core's ViewCompat.setAccessibilityPaneTitle under a helper's name. */
package n1;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static void setPaneTitle(View view, CharSequence title) {
        ViewCompat.setAccessibilityPaneTitle(view, title);
    }
}
