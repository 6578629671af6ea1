package q1;

/** androidx.credentials' CredentialManagerCallback under its short name: c is onError. */
public interface c_2 extends androidx.credentials.CredentialManagerCallback<Object, Object> {
    void c(Object error);

    @Override
    default void onError(Object error) {
        c(error);
    }
}
