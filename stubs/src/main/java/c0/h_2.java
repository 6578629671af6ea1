// Stand-in for CameraX: what one input of a dual surface output is drawn from, under a short name: size a, crop b, the processor c (null when the edge has no camera transform), rotation d, mirroring e.
package c0;

import android.graphics.Rect;
import android.util.Size;

public final class h_2 {
    public final Size a;
    public final Rect b;
    public final i0.d0_2 c;
    public final int d;
    public final boolean e;

    public h_2(Size a, Rect b, i0.d0_2 c, int d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
