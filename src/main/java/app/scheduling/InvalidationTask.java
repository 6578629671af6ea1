/*
 * Deferred step that forwards a transport event to the work scheduler of a DeleteStrategy with its
 * attempt count raised by one.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class InvalidationTask implements SynchronizationGuard.CriticalSection<Object> {
    public final DeleteStrategy database;
    public final int attempt;
    public final TransportContext query;

    public InvalidationTask(DeleteStrategy databaseHelper, TransportContext transportEvent, int attempt) {
        this.database = databaseHelper;
        this.query = transportEvent;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        DeleteStrategy databaseHelper = this.database;
        TransportContext transportEvent = this.query;
        int attempt = this.attempt;
        WorkScheduler advancedJobInfoScheduler = databaseHelper.workScheduler;
        // The stored attempt is never changed; each execute passes attempt + 1 and always returns
        // null.
        advancedJobInfoScheduler.schedule(transportEvent, attempt + 1, false);
        return null;
    }
}
