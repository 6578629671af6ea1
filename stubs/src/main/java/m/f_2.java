// Stand-in for CameraX: one entry of a surface group under a short name: its targets a, the surface b and the listener c told when the entry is handed back.
package m;

public final class f_2 {
    public final int a;
    public final e0.y0_2 b;
    public final v.b_2 c;

    public f_2(int a, e0.y0_2 b, v.b_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
