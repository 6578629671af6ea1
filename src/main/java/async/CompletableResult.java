/*
 * A result that its producer settles once (Kotlin's CompletableDeferred): with a value, an error,
 * or a cancellation.
 */
package async;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class CompletableResult {
    public final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

    public boolean complete(Object value) {
        return deferred.complete(value);
    }

    public boolean fail(Throwable error) {
        return deferred.completeExceptionally(error);
    }

    public void cancel(CancellationException cause) {
        deferred.cancel(cause);
    }
}
