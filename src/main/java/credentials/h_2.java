/*
 * Credential request failure: no credential provider is set up in the app.
 */
package credentials;

public final class h_2 extends CredentialTypeException {
    public h_2(CharSequence message) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", message);
    }
}
