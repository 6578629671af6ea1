// androidx.core's ViewCompat accessibility calls under the names their callers use.
package app.accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.callbacks.ViewAction;

public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /** Announces the view as a heading. */
    public static void applyHeadingRole(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }

    public static void markHeading(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }

    /** A custom accessibility action named label that runs action on the view. */
    public static void addAction(View view, CharSequence label, ViewAction action) {
        ViewCompat.addAccessibilityAction(view, label, (target, arguments) -> action.onAction(target));
    }
}
