// Stand-in for CameraX camera-pipe's camera pipe holder under a short name: c its lock, d whether it is shut down, a.e the running pipe (closed by b()).
package r;

import java.util.concurrent.atomic.AtomicReference;

public final class y_2 {
    public final Object c = new Object();
    public boolean d;
    public final Holder a = new Holder();

    public static final class Holder {
        public final AtomicReference<w.g_2> e = new AtomicReference<>();
    }
}
