/*
 * Credential request failure: no credential was available for the request.
 */
package credentials;

public final class j_2 extends CredentialTypeException {
    public j_2(CharSequence message) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message);
    }
}
