// Whole-number parsing of kotlin.text.StringsKt: null where the text is no number.
package app.text;

import kotlin.text.StringsKt;

public final class IntParser {
    private IntParser() {
    }

    public static Integer parseIntOrNull(String string) {
        return StringsKt.toIntOrNull(string);
    }

    public static Long parseLong(String string) {
        return StringsKt.toLongOrNull(string);
    }

    public static Long toLongOrNull(String string) {
        return StringsKt.toLongOrNull(string);
    }
}
