/*
 * Completion handler tied to one job: it clears GestureSink.pendingJob only if that field still
 * holds the same job, so a newer job stored in the meantime survives.
 */
package app.capture2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionReleaseAction implements Function1 {
    public final z6.o_2 job;
    public final GestureSink gestureSink;

    public SessionReleaseAction(z6.o_2 job, GestureSink gestureSink) {
        this.job = job;
        this.gestureSink = gestureSink;
    }

    // Forgets the pending job once it finishes, unless another one has replaced it.
    @Override
    public final Object invoke(Object obj) {
        GestureSink gestureSink = this.gestureSink;
        z6.o_2 pending = gestureSink.pendingJob;
        if (this.job.equals(pending)) {
            gestureSink.pendingJob = null;
        }
        return Unit.INSTANCE;
    }
}
