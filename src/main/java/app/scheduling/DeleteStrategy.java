/*
 * The transport uploader whose parts the scheduling steps read: its context, the guard that runs
 * their critical sections (executor), the client health store (config), the event store and the
 * work scheduler stay readable; dispatch uploads a context's events and updates the store.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.concurrent.Executor;

public class DeleteStrategy extends Uploader {
    public final Context context;
    public final SynchronizationGuard executor;
    public final ClientHealthMetricsStore config;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public DeleteStrategy(Context context, BackendRegistry backends, EventStore eventStore, WorkScheduler workScheduler, Executor uploads,
                          SynchronizationGuard guard, Clock wallClock, Clock uptimeClock, ClientHealthMetricsStore health) {
        super(context, backends, eventStore, workScheduler, uploads, guard, wallClock, uptimeClock, health);
        this.context = context;
        this.executor = guard;
        this.config = health;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    public void dispatch(TransportContext transportContext, int attempt) {
        logAndUpdateState(transportContext, attempt);
    }
}
