/*
 * Subclass of KeyResult that holds one string value; only its type tells it apart from
 * ExistingKey.
 */
package app.media;

public final class NewKey extends KeyResult {
    public final String value;

    public NewKey(String value) {
        this.value = value;
    }
}
