// Stand-in for CameraX: the dual surface processor under a short name; a is its renderer, f says it still runs, g is set once it is released; b runs a job while it runs, else the job's fallback.
package p0;

import java.util.concurrent.atomic.AtomicBoolean;

public class e_2 {
    public final o0.GlRenderer a = new o0.GlRenderer();
    public final AtomicBoolean g = new AtomicBoolean(false);
    public boolean f = true;

    public void b(Runnable job, Runnable fallback) {
        if (f) {
            job.run();
        } else {
            fallback.run();
        }
    }
}
