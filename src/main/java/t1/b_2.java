// androidx.credentials' GetPublicKeyCredentialDomException under its short name: a credential error typed by its DOM error.
package t1;

import credentials.CredentialTypeException;

public final class b_2 extends CredentialTypeException {
    public static final int i = 0;
    public final s1.a_2 domError;

    public b_2(s1.a_2 domError, CharSequence message) {
        super("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.a, message);
        this.domError = domError;
    }
}
