/*
 * Stand-in for CameraX camera-pipe's open request under a short name: a is the camera asked for
 * (its id a; a(value) answers the request), b the other cameras opened with it.
 */
package s;

import java.util.List;

public class f3 implements i1_2 {
    public final Open a;
    public final List<r.p_2> b;

    public f3(Open open, List<r.p_2> others) {
        this.a = open;
        this.b = others;
    }

    public static final class Open {
        public final String a;
        public final r3.o_2 done;

        public Open(String cameraId, r3.o_2 done) {
            this.a = cameraId;
            this.done = done;
        }

        /** Answers the request; a pruned one is answered with null. */
        public void a(Object value) {
            done.S(value);
        }
    }
}
