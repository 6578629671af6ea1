/* ViewCompat.setOnApplyWindowInsetsListener for listeners written against the short g1 names. */
package insets;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsCompat {
    private InsetsCompat() {
    }

    public static void setListener(View view, g1.e_2 listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.b(v, new g1.d0_2(insets)).toCompat());
    }
}
