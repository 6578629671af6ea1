// Text helpers of kotlin.text.StringsKt under the names its callers use.
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static int indexOf(CharSequence text, char c) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** padStart with '0', the length first */
    public static String padStart(int length, String string) {
        return StringsKt.padStart(string, length, '0');
    }

    public static String removePrefix(String string, CharSequence prefix) {
        return StringsKt.removePrefix(string, prefix);
    }

    public static String trimEnd(String string, char... chars) {
        return StringsKt.trimEnd(string, chars);
    }
}
