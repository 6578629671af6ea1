/*
 * What a credential request answers: onResult with the response (CallbackRunnable passes a
 * CredentialTypeException there too), onSignInError with the failure.
 */
package app.credential;

public interface CredentialResultListener {
    void onResult(Object result);

    void onSignInError(Object error);
}
