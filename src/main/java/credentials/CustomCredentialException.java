/*
 * Credential exception with a caller-chosen type. The type is checked for emptiness only after the
 * base constructor has run, and getType reports that stored type.
 */
package credentials;

public final class CustomCredentialException extends CredentialTypeException {
    public final String customType;

    public CustomCredentialException(String str, CharSequence charSequence) {
        super(str, charSequence);

        this.customType = str;
        // An empty type throws IllegalArgumentException, so no instance ever holds a zero-length
        // type.
        if (!(str.length() > 0)) {
            throw new IllegalArgumentException("type must not be empty");
        }
    }

    @Override
    public final String getType() {
        return this.customType;
    }
}
