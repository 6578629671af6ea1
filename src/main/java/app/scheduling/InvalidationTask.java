/*
 * Deferred step that forwards a transport event to the work scheduler of a DeleteStrategy with its
 * attempt count raised by one.
 */
package app.scheduling;

import androidx.lifecycle.h0_2;

public final class InvalidationTask implements sync.PackInfo {
    public final DeleteStrategy database;
    public final int attempt;
    public final v2.TransportEvent query;

    public InvalidationTask(DeleteStrategy databaseHelper, v2.TransportEvent transportEvent, int attempt) {
        this.database = databaseHelper;
        this.query = transportEvent;
        this.attempt = attempt;
    }

    @Override // sync.PackInfo
    public final Object execute() {
        DeleteStrategy databaseHelper = this.database;
        v2.TransportEvent transportEvent = this.query;
        int attempt = this.attempt;
        h0_2 advancedJobInfoScheduler = databaseHelper.workScheduler;
        // The stored attempt is never changed; each execute passes attempt + 1 and always returns
        // null.
        advancedJobInfoScheduler.u(transportEvent, attempt + 1, false);
        return null;
    }
}
