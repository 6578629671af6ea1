/*
 * Shared mark list of hidden authors, validated by a sixteen-character lowercase hex pattern.
 */
package app.author;

public abstract class HiddenAuthors {
   public static final MarkList HIDDEN_AUTHORS = new MarkList("hidden", "hiddenAuthors2", "hiddenAuthors", new x6.g_2("[0-9a-f]{16}"));
}
