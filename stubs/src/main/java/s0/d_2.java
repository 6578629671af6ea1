// Stand-in for CameraX: the use case that shares one stream among its children, under a short name; r is the virtual camera holding them.
package s0;

public abstract class d_2 extends y.e1_2 {
    public final c_2 r = new c_2();
}
