/* androidx.core's ViewCompat.getRootWindowInsets under its short name: a, null while detached. */
package g1;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class i_2 {
    private i_2() {
    }

    public static d0_2 a(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new d0_2(insets);
    }
}
