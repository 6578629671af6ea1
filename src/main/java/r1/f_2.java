package r1;

/** androidx.credentials' GetCredentialException under its short name: a type and a message. */
public abstract class f_2 extends androidx.credentials.exceptions.GetCredentialException {
    public f_2(String type, CharSequence message) {
        super(type, message);
    }
}
