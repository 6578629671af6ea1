// Stand-in for CameraX camera-pipe: a queue command for one stream id a, done when b completes (short name).
package s;

public final class e3 extends i1_2 {
    public final Object a;
    public final r3.o_2 b = new r3.o_2();

    public e3(Object streamId) {
        this.a = streamId;
    }
}
