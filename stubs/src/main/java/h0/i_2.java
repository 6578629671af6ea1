// Stand-in for CameraX: its size helpers under a short name; f gives the size of a rectangle.
package h0;

import android.graphics.Rect;
import android.util.Size;

public final class i_2 {
    private i_2() {
    }

    public static Size f(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
