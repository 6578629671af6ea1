/*
 * Where a credential request's outcome goes: the executor that it runs on and the callback that
 * receives a failure.
 */
package app.callbacks;

import java.util.concurrent.Executor;

import credentials.CredentialTypeException;

public interface Executor2 {
    Executor executor();

    void onError(CredentialTypeException e);
}
