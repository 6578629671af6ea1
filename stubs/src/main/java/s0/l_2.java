// Stand-in for CameraX: a surface output of a processor under a short name; b hands out its surface and keeps the listener for its close request; close lets it go.
package s0;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class l_2 implements java.io.Closeable {
    public final Surface surface;
    public final AtomicReference<m1.a_2> listener = new AtomicReference<>();
    public Executor executor;
    public boolean closed;

    public l_2(Surface surface) {
        this.surface = surface;
    }

    public Surface b(Executor executor, m1.a_2 listener) {
        this.executor = executor;
        this.listener.set(listener);
        return surface;
    }

    @Override
    public void close() {
        closed = true;
    }
}
