/* The part of androidx.core's WindowInsetsCompat that reads insets: f is getInsets(typeMask). */
package g1;

import androidx.core.view.WindowInsetsCompat;

public final class b0_2 {
    final WindowInsetsCompat insets;

    b0_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public final b1.c_2 f(int typeMask) {
        return new b1.c_2(insets.getInsets(typeMask));
    }
}
