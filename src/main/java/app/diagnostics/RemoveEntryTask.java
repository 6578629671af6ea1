/*
 * An Action that, when invoked, removes its id from the shared CrashReportHub.activeIds set under
 * that set's lock and returns Unit.INSTANCE.
 */
package app.diagnostics;

import kotlin.Unit;
import app.functions.Action;

public final class RemoveEntryTask implements Action {
    public final long id;

    public RemoveEntryTask(long id) {
        this.id = id;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        long id = this.id;
        KeyedSet keyedSet = CrashReportHub.activeIds;
        synchronized (keyedSet) {
            keyedSet.set.remove(id);
        }
        return Unit.INSTANCE;
    }
}
