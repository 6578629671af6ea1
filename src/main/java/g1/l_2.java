/* androidx.core's ViewCompat.setSystemGestureExclusionRects under its short name: f (API 29 on). */
package g1;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.List;

public final class l_2 {
    private l_2() {
    }

    public static void f(View view, List<Rect> rects) {
        ViewCompat.setSystemGestureExclusionRects(view, rects);
    }
}
