/*
 * One listener queued on a CpuSampler task, with the executor it is told on. Only a PackInfo can
 * be told about a CpuSampler; a Continuation is kept but needs a Tasks task to run.
 */
package app.cpu;

import com.google.android.gms.tasks.Continuation;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class ActivityAction implements Consumer<Object> {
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

    /** The queue of the task hands it over here. */
    @Override
    public void accept(Object task) {
        a((CpuSampler) task);
    }

    public void a(CpuSampler task) {
        if (listener instanceof PackInfo) {
            executor.execute(() -> ((PackInfo) listener).onComplete(task));
        }
    }
}
