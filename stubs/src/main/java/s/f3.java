// Stand-in for CameraX camera-pipe: a queue command that configures the stream a.a together with the streams b; a.a(result) reports how it ended (short name).
package s;

import java.util.List;

public final class f3 extends i1_2 {
    public final Stream a;
    public final List b;

    public f3(Stream stream, List others) {
        this.a = stream;
        this.b = others;
    }

    public static final class Stream {
        public final Object a;
        public final r3.o_2 done = new r3.o_2();

        public Stream(Object streamId) {
            this.a = streamId;
        }

        public void a(Object result) {
            done.S(result);
        }
    }
}
