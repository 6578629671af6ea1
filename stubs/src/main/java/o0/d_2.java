// Stand-in for CameraX: the default surface processor under a short name; e is set once it is released, b runs a job unless it is released, else the job's fallback.
package o0;

import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    public final AtomicBoolean e = new AtomicBoolean(false);

    public void b(Runnable job, Runnable fallback) {
        if (e.get()) {
            fallback.run();
        } else {
            job.run();
        }
    }
}
