/*
 * Wraps a delegate continuation under its own context, built as cancellable, and resumes that
 * delegate on one of two paths.
 */
package coroutines;

import app.net.ContinuationUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.internal.AbstractContinuation;
import coroutines.internal.ResultKt;
import coroutines.jvm.CoroutineStackFrame;

public class ContinuationImpl extends AbstractContinuation implements CoroutineStackFrame {
    public final Continuation delegate;

    public ContinuationImpl(Continuation continuation, CoroutineContext context) {
        super(context, true);
        this.delegate = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        // A delegate that is not a stack frame ends the caller-frame chain here.
        return null;
    }

    @Override
    public void resumeUndispatched(Object o) {
        // Unlike resumeDispatched, this hands the unwrapped result to the intercepted form of the
        // delegate rather than calling the delegate directly.
        DispatchedContinuations.resumeCancellable(ContinuationUtils.intercepted(this.delegate), ResultKt.unwrap(o));
    }

    @Override
    public void resumeDispatched(Object o) {
        this.delegate.resumeWith(ResultKt.unwrap(o));
    }
}
