/* androidx.core's WindowInsetsCompat under its short name: a reads the insets, b is CONSUMED. */
package g1;

import androidx.core.view.WindowInsetsCompat;

public final class d0_2 {
    public static final d0_2 b = new d0_2(WindowInsetsCompat.CONSUMED);

    public final b0_2 a;

    public d0_2(WindowInsetsCompat insets) {
        this.a = new b0_2(insets);
    }

    public final WindowInsetsCompat toCompat() {
        return a.insets;
    }
}
