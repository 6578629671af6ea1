// kotlin.text.StringsKt under its short names.
package p3;

import java.util.List;

import kotlin.text.StringsKt;

public final class c_2 {
    private c_2() {
    }

    /** contains */
    public static boolean T(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains (char) */
    public static boolean U(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** indexOf from 0; bit 1 of mask takes startIndex 0, bit 2 ignoreCase false */
    public static int Y(int mask, CharSequence text, String string, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, 0, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOfAny */
    public static int a0(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** isBlank */
    public static boolean b0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** removePrefix */
    public static String g0(String string, CharSequence prefix) {
        return StringsKt.removePrefix(string, prefix);
    }

    /** split on chars */
    public static List h0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** substringAfterLast, or missing when the delimiter is absent */
    public static String j0(String string, char delimiter, String missing) {
        return StringsKt.substringAfterLast(string, delimiter, missing);
    }

    /** take, the count first */
    public static String k0(int n, String string) {
        return StringsKt.take(string, n);
    }

    /** trim */
    public static CharSequence l0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trim of the given chars */
    public static String m0(String string, char... chars) {
        return StringsKt.trim(string, chars);
    }
}
