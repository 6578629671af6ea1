/*
 * A critical section the upload step (app.actions.BackgroundTask kind 1) runs under the event
 * store's guard before an upload attempt: kind 5 resets the client health metrics.
 */
package app.tasks;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RetryPolicy implements SynchronizationGuard.CriticalSection<Object> {
    public final int kind;
    public final ClientHealthMetricsStore store;

    public RetryPolicy(int kind, ClientHealthMetricsStore store) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public Object execute() {
        store.resetClientMetrics();
        return null;
    }
}
