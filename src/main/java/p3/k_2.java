// kotlin.text.StringsKt (the String forms) under its short names.
package p3;

import kotlin.text.StringsKt;

public final class k_2 {
    private k_2() {
    }

    /** replace */
    public static String R(String string, String oldValue, String newValue) {
        return StringsKt.replace(string, oldValue, newValue, false);
    }

    /** startsWith */
    public static boolean S(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }
}
