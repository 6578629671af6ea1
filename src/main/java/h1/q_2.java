/* androidx.core's AccessibilityViewCommand under its short name: a performs it on the view. */
package h1;

import android.view.View;

public interface q_2 {
    void a(View view);
}
