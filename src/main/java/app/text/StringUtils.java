// Text helpers of kotlin.text.StringsKt and kotlin.io under the names its callers use.
package app.text;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static int indexOf(CharSequence text, char c) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    public static int indexOf(CharSequence text, char c, int startIndex) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    /** indexOf; bit 1 of mask takes startIndex 0, bit 2 ignoreCase false */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** indexOf; bit 1 of mask takes startIndex 0, bit 2 ignoreCase false */
    public static int indexOfDefault(CharSequence text, char c, int mask) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static int lastIndexOf(CharSequence text, char c) {
        return StringsKt.lastIndexOf(text, c, StringsKt.getLastIndex(text), false);
    }

    public static List lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence normalize(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** padStart with '0', the length first */
    public static String padStart(int length, String string) {
        return StringsKt.padStart(string, length, '0');
    }

    /** The text of a JSON object body without the whitespace around it. */
    public static CharSequence parseObject(CharSequence body) {
        return StringsKt.trim(body);
    }

    /** The first n chars of string (all of it when shorter). */
    public static String prefixOf(int n, String string) {
        return StringsKt.take(string, n);
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static CharSequence readAll(InputStream stream) {
        Reader reader = new InputStreamReader(stream, kotlin.text.Charsets.UTF_8);
        Throwable thrown = null;
        try {
            return TextStreamsKt.readText(reader);
        } catch (Throwable t) {
            thrown = t;
            throw t;
        } finally {
            CloseableKt.closeFinally(reader, thrown);
        }
    }

    public static String removePrefix(String string, CharSequence prefix) {
        return StringsKt.removePrefix(string, prefix);
    }

    /** split on chars; bit 1 of mask takes ignoreCase false, bit 2 limit 0 */
    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean startsWith(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }

    public static String substringAfterLast(String string, char delimiter, String missing) {
        return StringsKt.substringAfterLast(string, delimiter, missing);
    }

    /** take, the count first */
    public static String take(int n, String string) {
        return StringsKt.take(string, n);
    }

    /** take, the count first */
    public static CharSequence takeFirst(int n, CharSequence text) {
        return StringsKt.take(text, n);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The string cut to at most n chars. */
    public static String truncate(int n, String string) {
        return StringsKt.take(string, n);
    }
}
