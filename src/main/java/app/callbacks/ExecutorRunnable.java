/*
 * Hands a credential failure to the callbacks on their executor (kind 1, made by
 * app.camera2.DispatchLambda kind 7).
 */
package app.callbacks;

import credentials.CredentialTypeException;

public final class ExecutorRunnable implements Runnable {
    public final Executor2 callbacks;
    public final CredentialTypeException exception;
    public final int kind;

    public ExecutorRunnable(Executor2 callbacks, CredentialTypeException exception, int kind) {
        this.callbacks = callbacks;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        callbacks.onError(exception);
    }
}
