// Stand-in for CameraX: the dual surface processor under a short name; g is set once it is released, b runs a job unless it is released, else the job's fallback.
package p0;

import java.util.concurrent.atomic.AtomicBoolean;

public class e_2 {
    public final AtomicBoolean g = new AtomicBoolean(false);

    public void b(Runnable job, Runnable fallback) {
        if (g.get()) {
            fallback.run();
        } else {
            job.run();
        }
    }
}
