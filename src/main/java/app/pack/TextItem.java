/*
 * Holds a key and its text as one PackResult value.
 */
package app.pack;

public final class TextItem extends PackResult {
    public final String key;
    public final String text;

    public TextItem(String key, String text) {
        super();
        this.key = key;
        this.text = text;
    }
}
