// Stand-in for CameraX: one output of a dual surface processor node under a short name: size c, crop rectangle d, rotation f, mirroring g.
package t0;

import android.graphics.Rect;
import android.util.Size;

public final class b_2 {
    public final Size c;
    public final Rect d;
    public final int f;
    public final boolean g;

    public b_2(Size c, Rect d, int f, boolean g) {
        this.c = c;
        this.d = d;
        this.f = f;
        this.g = g;
    }
}
