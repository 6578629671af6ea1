/*
 * androidx.core's ViewCompat accessibility setters under their short names: g sets the delegate,
 * h marks a heading, i sets the pane title. The field a is read where class set-up was inlined;
 * it is never set.
 */
package n1;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

public final class w_2 {
    public static Field a;

    private w_2() {
    }

    public static void g(View view, b_2 delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void h(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }

    public static void i(View view, CharSequence title) {
        ViewCompat.setAccessibilityPaneTitle(view, title);
    }
}
