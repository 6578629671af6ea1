// Text helpers of kotlin.text.StringsKt under the names its callers use.
package text;

import kotlin.text.StringsKt;

public final class TextOps {
    private TextOps() {
    }

    /** isNullOrBlank: its callers pass a MIME type or notes that may be missing. */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static String substringAfterLast(String string, char delimiter, String missing) {
        return StringsKt.substringAfterLast(string, delimiter, missing);
    }

    /** take, the count first */
    public static String take(int n, String string) {
        return StringsKt.take(string, n);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
