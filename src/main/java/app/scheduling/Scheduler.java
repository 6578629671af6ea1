/*
 * The transport uploader whose parts the scheduling steps read: the context, the event store, the
 * work scheduler, the executor and the guard it was built with stay readable.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.concurrent.Executor;

public class Scheduler extends Uploader {
    public final Context context;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final SynchronizationGuard guard;

    public Scheduler(Context context, BackendRegistry backends, EventStore eventStore, WorkScheduler workScheduler, Executor executor,
                     SynchronizationGuard guard, Clock wallClock, Clock uptimeClock, ClientHealthMetricsStore health) {
        super(context, backends, eventStore, workScheduler, executor, guard, wallClock, uptimeClock, health);
        this.context = context;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
    }
}
