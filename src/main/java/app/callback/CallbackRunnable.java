/*
 * Passes a credential result to a CredentialResultListener when run. The kind chosen at
 * construction decides whether a null result is passed on unchanged (kind 0) or replaced with a
 * GetCredentialException (any other kind).
 */
package app.callback;

import app.credential.CredentialResultListener;

import credentials.CredentialTypeException;
import credentials.GetCredentialException;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final CredentialResultListener callback;
    public final CredentialTypeException result;

    public CallbackRunnable(CredentialResultListener callback, CredentialTypeException result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // Kind 0 passes the stored result through as is, even when it is null; every other kind
        // value takes the default branch.
        switch (kind) {
            case 0:
                callback.onResult(result);
                return;
            default:
                // A missing result is reported as an error instead of null.
                CredentialTypeException local = result;
                if (local == null) local = new GetCredentialException("No provider data returned", 1);
                callback.onResult(local);
                return;
        }
    }
}
