// Stand-in for CameraX: a stream spec under a short name: resolution a, dynamic range c, implementation options f; h is the frame rate range that says "unspecified".
package e0;

import android.util.Range;
import android.util.Size;

public final class n_2 {
    public static final Range<Integer> h = new Range<>(0, 0);

    public final Size a;
    public final y.y_2 c;
    public final Object f;

    public n_2(Size a, y.y_2 c, Object f) {
        this.a = a;
        this.c = c;
        this.f = f;
    }
}
