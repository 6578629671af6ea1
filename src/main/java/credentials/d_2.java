/*
 * Credential request failure: the user cancelled the request.
 */
package credentials;

public final class d_2 extends CredentialTypeException {
    public d_2(CharSequence message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}
