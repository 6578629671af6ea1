/*
 * Exception for credential-state clearing errors. The one-argument constructor passes an unknown
 * type, and the no-argument one supplies a fixed message about missing providers.
 */
package credentials;

public final class ClearCredentialStateException extends Exception {
    public ClearCredentialStateException(String message) {
        this("android.credentials.ClearCredentialStateException.TYPE_UNKNOWN", message);
    }

    public ClearCredentialStateException() {
        this("androidx.credentials.TYPE_CLEAR_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", "clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added");
    }

    public ClearCredentialStateException(String str, CharSequence charSequence) {
        // A null char sequence leaves the message null rather than turning it into the text
        // "null".
        super(charSequence != null ? charSequence.toString() : null);
    }
}
