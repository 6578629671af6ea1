/*
 * Credential request failure: the device does not support credential requests.
 */
package credentials;

public final class i_2 extends CredentialTypeException {
    public i_2(CharSequence message) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", message);
    }
}
