/* androidx.core's ViewCompat.setSystemGestureExclusionRects under its short name: c (API 29 on). */
package n1;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.List;

public final class t_2 {
    private t_2() {
    }

    public static void c(View view, List<Rect> rects) {
        ViewCompat.setSystemGestureExclusionRects(view, rects);
    }
}
