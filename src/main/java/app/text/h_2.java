// kotlin.text.StringsKt under its short names.
package app.text;

import kotlin.text.StringsKt;

public final class h_2 {
    private h_2() {
    }

    /** removePrefix */
    public static String D0(String string, CharSequence prefix) {
        return StringsKt.removePrefix(string, prefix);
    }

    /** substringBefore, or the whole string when the delimiter is absent */
    public static String L0(String string, char delimiter) {
        return StringsKt.substringBefore(string, delimiter, string);
    }

    /** trim */
    public static CharSequence N0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
