/*
 * String building in the pieces the log lines are made of: startWith starts a builder with its
 * parts, appendAll adds more parts to one; each part is appended as is.
 */
package app.main;

public final class TextJoin {
    private TextJoin() {
    }

    public static StringBuilder startWith(String... parts) {
        StringBuilder sb = new StringBuilder();
        appendAll(sb, parts);
        return sb;
    }

    public static void appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
    }
}
