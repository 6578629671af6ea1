package n0;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import a1.FutureResults;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Kind 1: a finished future's outcome handed to the continuation that awaits it (AppUtilsKt.awaitFuture):
 * a cancelled future cancels it, a failed one resumes it with the failure's cause, else with the value.
 */
public final class ResultRunnable implements Runnable {
    public final ListenableFuture future;
    public final int kind;
    public final CancellableContinuation continuation;

    public ResultRunnable(ListenableFuture future, int kind, CancellableContinuation continuation) {
        this.future = future;
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        if (this.kind != 1) {
            throw new IllegalArgumentException("ResultRunnable kind " + this.kind);
        }
        if (this.future.isCancelled()) {
            this.continuation.cancel(null);
            return;
        }
        try {
            this.continuation.resumeWith(FutureResults.getUninterruptibly(this.future));
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            this.continuation.resumeWith(ResultKt.createFailure(cause != null ? cause : e));
        }
    }
}
