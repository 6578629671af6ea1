/*
 * A result that is being computed (Kotlin's Deferred); get gives it once it is complete.
 */
package async;

import kotlinx.coroutines.Deferred;

public final class PendingResult {
    public final Deferred<Object> deferred;

    public PendingResult(Deferred<Object> deferred) {
        this.deferred = deferred;
    }

    public Object get() {
        return deferred.getCompleted();
    }
}
