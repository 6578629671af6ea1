/*
 * Adds a single final text string to whatever BackgroundExecutor provides.
 */
package app.pack;

public final class TextItem2 extends BackgroundExecutor {
    public final String text;

    public TextItem2(String str) {
        this.text = str;
    }
}
