/*
 * Adds a single final text string to a PackResult.
 */
package app.pack;

public final class TextItem2 extends PackResult {
    public final String text;

    public TextItem2(String str) {
        this.text = str;
    }
}
