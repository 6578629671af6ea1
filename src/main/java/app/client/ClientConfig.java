/*
 * Holds the executor, backend registry, work scheduler, event store and guard passed in together.
 * Every field is final and set once in the constructor; schedule hands each event to a kind 0
 * TaskRunnable on the executor, which reads them.
 */
package app.client;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ClientConfig implements Scheduler {
    /**
     * Named after the TransportRuntime class, so its records appear under that logger name.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final BackendRegistry endpoint;
    public final WorkScheduler lifecycleOwner;
    public final EventStore clientStore;
    public final SynchronizationGuard callbacks;

    public ClientConfig(Executor executor, BackendRegistry endpoint, WorkScheduler lifecycleOwner, EventStore clientStore, SynchronizationGuard callbacks) {
        this.executor = executor;
        this.endpoint = endpoint;
        this.lifecycleOwner = lifecycleOwner;
        this.clientStore = clientStore;
        this.callbacks = callbacks;
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        executor.execute(new TaskRunnable(this, transportContext, callback, event));
    }
}
