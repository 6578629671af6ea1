/*
 * Chooses the type from an integer code: 1 means unknown, and every other value, including 0,
 * means interrupted.
 */
package credentials;

public final class GetCredentialException extends CredentialTypeException {
    public GetCredentialException(CharSequence charSequence, int i) {
        super(i == 1 ? "android.credentials.GetCredentialException.TYPE_UNKNOWN" : "android.credentials.GetCredentialException.TYPE_INTERRUPTED", charSequence);
    }
}
