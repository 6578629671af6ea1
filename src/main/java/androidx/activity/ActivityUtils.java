/*
 * The static helpers that this version's callers reach as androidx.activity.l_2.q/y/i/a/j/h/e/g.
 * l_2.java in the tree is another version's Runnable, so the helpers live here under their names.
 */
package androidx.activity;

import android.content.Context;
import android.widget.Toast;

import app.ui.Translations;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Shows the translated text as a toast; duration 0 is short, 1 is long. */
    public static void q(int duration, Context context, String text) {
        Toast.makeText(context, Translations.translate(text), duration).show();
    }

    public static String y(String first, String middle, String last) {
        return first + middle + last;
    }

    public static String i(String first, String middle, String last) {
        return first + middle + last;
    }

    /** (to - from) * fraction + base: with base == from, the step from from towards to. */
    public static float a(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String j(Object value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** "bad size ", "x", 4, 3 gives "bad size 4x3". */
    public static String h(String prefix, String separator, int first, int second) {
        return prefix + first + separator + second;
    }

    public static String e(int value, String prefix) {
        return prefix + value;
    }

    public static String g(String text, String suffix) {
        return text + suffix;
    }
}
