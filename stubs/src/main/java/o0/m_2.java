// Stand-in for CameraX: an output configuration of a surface processor node under a short name; f is its targets.
package o0;

public final class m_2 {
    public final int f;

    public m_2(int f) {
        this.f = f;
    }
}
