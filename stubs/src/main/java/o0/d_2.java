// Stand-in for CameraX: the default surface processor under a short name; a_3 is its renderer, j says it still runs, e is set once it is released; b runs a job while it runs, else the job's fallback.
package o0;

import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    public final GlRenderer a_3 = new GlRenderer();
    public final AtomicBoolean e = new AtomicBoolean(false);
    public boolean j = true;

    public void b(Runnable job, Runnable fallback) {
        if (j) {
            job.run();
        } else {
            fallback.run();
        }
    }
}
