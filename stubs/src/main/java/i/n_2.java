// Stand-in for CameraX camera-pipe's component builder (short name): the parts r.a_2 is built from.
package i;

public final class n_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f_3;
}
