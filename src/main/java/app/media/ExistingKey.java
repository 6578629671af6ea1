/*
 * Subclass of KeyResult that holds one string value; only its type tells it apart from NewKey.
 */
package app.media;

public final class ExistingKey extends KeyResult {
    public final String value;

    public ExistingKey(String value) {
        this.value = value;
    }
}
