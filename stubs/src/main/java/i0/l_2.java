// Stand-in for CameraX: one output of a capture session under a short name: surface a, the surfaces sharing it b, mirror mode c, surface group d, dynamic range e.
package i0;

import java.util.List;

public final class l_2 {
    public final e0.y0_2 a;
    public final List<?> b;
    public final int c;
    public final int d;
    public final y.y_2 e;

    public l_2(e0.y0_2 a, List<?> b, int c, int d, y.y_2 e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
