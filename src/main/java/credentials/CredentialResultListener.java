/*
 * What a credential request answers: onResult with the response, onSignInError with the failure
 * (a CredentialTypeException).
 */
package credentials;

public interface CredentialResultListener {
    void onResult(Object result);

    void onSignInError(Object error);
}
