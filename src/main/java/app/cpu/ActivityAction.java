/*
 * One listener queued on a CpuSampler task, with the executor it is told on. Only a PackInfo can
 * be told about a CpuSampler; a Continuation is kept but needs a Tasks task to run.
 */
package app.cpu;

import com.google.android.gms.tasks.Continuation;

import java.util.concurrent.Executor;

public final class ActivityAction {
    public final Executor executor;
    public final Object listener;

    public ActivityAction(Executor executor, PackInfo listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public ActivityAction(Executor executor, Continuation listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void a(CpuSampler task) {
        if (listener instanceof PackInfo) {
            executor.execute(() -> ((PackInfo) listener).onComplete(task));
        }
    }
}
