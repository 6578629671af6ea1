/*
 * Abstract base for credential errors that keeps the type string and the original CharSequence.
 * Exception itself gets the String form of the message, or null.
 */
package credentials;

public abstract class CredentialTypeException extends Exception {
    public static final int UNSET = 0;
    public final String type;
    public final CharSequence errorMessage;

    public CredentialTypeException(String type, CharSequence charSequence) {
        super(charSequence != null ? charSequence.toString() : null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.errorMessage = charSequence;
    }

    /**
     * Subclasses may override this; CustomCredentialException returns its own stored type instead.
     */
    public String getType() {
        return this.type;
    }
}
