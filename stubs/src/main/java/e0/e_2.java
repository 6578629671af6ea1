// Stand-in for CameraX: an attached surface's description under a short name: surface config a, format b, size c, dynamic range d, implementation types e, options f, session type g, frame rate h, strict frame rate i, size-dependent value j.
package e0;

import android.util.Range;
import android.util.Size;

import java.util.List;

public final class e_2 {
    public final Object a;
    public final int b;
    public final Size c;
    public final y.y_2 d;
    public final List<Object> e;
    public final Object f;
    public final int g;
    public final Range<Integer> h;
    public final boolean i;
    public final Object j;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public e_2(Object a, int b, Size c, y.y_2 d, List e, Object f, int g, Range h, boolean i, Object j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
