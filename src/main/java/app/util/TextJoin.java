package app.util;

/** The parts as one string, in order. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
