// kotlin.text.StringsKt (the String forms) under its short names.
package x6;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    /** endsWith */
    public static boolean j0(String string, String suffix) {
        return StringsKt.endsWith(string, suffix, false);
    }

    /** regionMatches, the offsets and length first */
    public static boolean l0(int thisOffset, int otherOffset, int length, String string, String other,
            boolean ignoreCase) {
        return StringsKt.regionMatches(string, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** replace */
    public static String m0(String string, char oldChar, char newChar) {
        return StringsKt.replace(string, oldChar, newChar, false);
    }

    /** startsWith */
    public static boolean o0(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }
}
