// Stand-in for CameraX camera-pipe's camera factory adapter (short name), built from a filled i.n_2.
package r;

public final class a_2 {
    public final i.n_2 parts;

    public a_2(i.n_2 parts) {
        this.parts = parts;
    }
}
