// Stand-in for CameraX: the listener of a group of surfaces under a short name; g records a surface for its targets, e closes one, c hands each back and closes it.
package m;

public interface e_2 {
    void g(int targets, e0.y0_2 surface, v.b_2 listener);

    void e(e0.y0_2 surface);

    void c();
}
