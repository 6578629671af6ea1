// kotlin.text.StringsKt.startsWith under its short name.
package app.text;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    /** startsWith */
    public static boolean o0(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }
}
