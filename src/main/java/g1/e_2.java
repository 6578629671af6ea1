/* androidx.core's OnApplyWindowInsetsListener under its short name: b is onApplyWindowInsets. */
package g1;

import android.view.View;

public interface e_2 {
    d0_2 b(View view, d0_2 insets);
}
