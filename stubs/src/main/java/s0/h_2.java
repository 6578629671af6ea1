// Stand-in for CameraX: the step that turns an edge's surface into the output a dual node draws into, under a short name; a makes it for the surface once it is there.
package s0;

import android.util.Size;

public final class h_2 {
    public final k_2 edge;
    public final e0.y0_2 surface;
    public final Size size;
    public final c0.h_2 primary;
    public final c0.h_2 secondary;

    public h_2(k_2 edge, e0.y0_2 surface, Size size, c0.h_2 primary, c0.h_2 secondary) {
        this.edge = edge;
        this.surface = surface;
        this.size = size;
        this.primary = primary;
        this.secondary = secondary;
    }

    public o0.n_2 a(Object readySurface) {
        edge.a();
        return new o0.n_2();
    }
}
