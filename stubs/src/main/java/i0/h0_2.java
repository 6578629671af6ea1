// Stand-in for CameraX: an entry that names the camera provider it belongs to, under a short name (a is that provider).
package i0;

public final class h0_2 {
    public final Object a;

    public h0_2(Object provider) {
        this.a = provider;
    }
}
