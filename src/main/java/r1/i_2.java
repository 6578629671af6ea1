package r1;

/** One kind of androidx.credentials' GetCredentialException under its short name, as the sign-in controllers report it to the app's callback. */
public final class i_2 extends f_2 {
    public i_2(String type, CharSequence message) {
        super(type, message);
    }
}
