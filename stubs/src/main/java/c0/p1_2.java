// Stand-in for CameraX: a request for an input surface under a short name: lock a_3, size b, d whether it is the primary input, the transformation info k with its listener l and executor m; a provides the surface.
package c0;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class p1_2 {
    public final Object a_3 = new Object();
    public final Size b;
    public final boolean d;
    public Object k;
    public m1.a_2 l;
    public Executor m;
    public Surface surface;
    public Executor resultExecutor;
    public m1.a_2 resultListener;

    public p1_2(Size b, boolean d) {
        this.b = b;
        this.d = d;
    }

    /** Takes the surface; resultListener is told on resultExecutor once the surface is no longer used. */
    public void a(Surface surface, Executor executor, m1.a_2 listener) {
        synchronized (a_3) {
            this.surface = surface;
            this.resultExecutor = executor;
            this.resultListener = listener;
        }
    }
}
