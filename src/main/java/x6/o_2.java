// kotlin.text.StringsKt number parsing under its short names.
package x6;

import kotlin.text.StringsKt;

public final class o_2 {
    private o_2() {
    }

    /** toIntOrNull */
    public static Integer h0(String string) {
        return StringsKt.toIntOrNull(string);
    }

    /** toLongOrNull */
    public static Long i0(String string) {
        return StringsKt.toLongOrNull(string);
    }
}
