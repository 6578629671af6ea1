// Stand-in for CameraX camera-pipe's camera id flow under a short name: h says it is being collected, i is the collecting job.
package j;

import java.util.concurrent.atomic.AtomicBoolean;

public final class h0_2 {
    public final AtomicBoolean h = new AtomicBoolean(false);
    public r3.i1_2 i;
}
