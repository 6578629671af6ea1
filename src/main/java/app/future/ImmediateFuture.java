/*
 * A future that is done when made. Kind 0 holds a value; kind 1 failed, and get throws an
 * ExecutionException whose cause is the value (the Throwable given, or null).
 */
package app.future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ImmediateFuture implements Future<Object> {
    public final int kind;
    public final Object value;

    public ImmediateFuture(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        if (kind == 1) throw new ExecutionException((Throwable) value);
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
        return get();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }
}
