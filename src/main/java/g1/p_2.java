/*
 * androidx.core's ViewCompat accessibility actions under their short names: a adds a labelled
 * action that runs the command. The field a is read where class set-up was inlined; it is never set.
 */
package g1;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

public final class p_2 {
    public static Field a;

    private p_2() {
    }

    public static int a(View view, CharSequence label, h1.q_2 command) {
        return ViewCompat.addAccessibilityAction(view, label, (v, arguments) -> {
            command.a(v);
            return true;
        });
    }
}
