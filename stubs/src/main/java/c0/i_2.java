// Stand-in for CameraX: the event that asks a listener to close a surface output, under a short name; a is that output.
package c0;

public final class i_2 {
    public final s0.l_2 a;

    public i_2(s0.l_2 a) {
        this.a = a;
    }
}
