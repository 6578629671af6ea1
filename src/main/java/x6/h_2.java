// kotlin.text.StringsKt under its short names.
package x6;

import java.util.List;

import kotlin.text.StringsKt;

public final class h_2 {
    private h_2() {
    }

    /** padStart with '0', the length first */
    public static String B0(int length, String string) {
        return StringsKt.padStart(string, length, '0');
    }

    /** regionMatches */
    public static boolean C0(CharSequence text, int thisOffset, CharSequence other, int otherOffset, int length,
            boolean ignoreCase) {
        return StringsKt.regionMatchesImpl(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** removePrefix */
    public static String D0(String string, CharSequence prefix) {
        return StringsKt.removePrefix(string, prefix);
    }

    /** removeSuffix */
    public static String E0(String string, CharSequence suffix) {
        return StringsKt.removeSuffix(string, suffix);
    }

    /** split on chars; bit 1 of mask takes ignoreCase false, bit 2 limit 0 */
    public static List H0(CharSequence text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** substringAfter, or missing when the delimiter is absent */
    public static String I0(String string, String delimiter, String missing) {
        return StringsKt.substringAfter(string, delimiter, missing);
    }

    /** substringAfter, or the whole string when the delimiter is absent */
    public static String J0(String string, char delimiter) {
        return StringsKt.substringAfter(string, delimiter, string);
    }

    /** substringAfterLast, or missing when the delimiter is absent */
    public static String K0(String string, char delimiter, String missing) {
        return StringsKt.substringAfterLast(string, delimiter, missing);
    }

    /** substringBefore, or the whole string when the delimiter is absent */
    public static String L0(String string, char delimiter) {
        return StringsKt.substringBefore(string, delimiter, string);
    }

    /** take, the count first */
    public static String M0(int n, String string) {
        return StringsKt.take(string, n);
    }

    /** trim */
    public static CharSequence N0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trim of the given chars */
    public static String O0(String string, char... chars) {
        return StringsKt.trim(string, chars);
    }

    /** trimEnd of the given chars */
    public static String P0(String string, char... chars) {
        return StringsKt.trimEnd(string, chars);
    }

    /** contains */
    public static boolean p0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains (char) */
    public static boolean q0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** indexOf; bit 1 of mask takes startIndex 0, bit 2 ignoreCase false */
    public static int v0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOfAny */
    public static int w0(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** isBlank */
    public static boolean x0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** lastIndexOf */
    public static int y0(CharSequence text, char c) {
        return StringsKt.lastIndexOf(text, c, StringsKt.getLastIndex(text), false);
    }

    /** lines */
    public static List z0(CharSequence text) {
        return StringsKt.lines(text);
    }
}
