// androidx.credentials' CreatePublicKeyCredentialDomException under its short name: a create-credential error typed by its DOM error.
package t1;

import credentials.CredentialException;

public final class a_2 extends CredentialException {
    public a_2(String type, CharSequence message) {
        super(type, message);
    }
}
