/*
 * Abstract base exception whose message comes from an optional CharSequence and whose type string
 * is checked on construction.
 */
package credentials;

public abstract class CredentialException extends Exception {
    public CredentialException(String type, CharSequence charSequence) {
        super(charSequence != null ? charSequence.toString() : null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
    }
}
