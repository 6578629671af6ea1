/*
 * An input filter that removes every non-digit from inserted text.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

public final class DigitsOnlyFilter implements InputFilter {
    public static final DigitsOnlyFilter INSTANCE = new DigitsOnlyFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        CharSequence slice = source.subSequence(start, end);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < slice.length()) {
            // Character.digit also accepts digits from other scripts, such as full-width ones, and
            // re-emits them as ASCII because 48 is '0'. Non-digits give -1 and are dropped.
            int digitIndex = Character.digit(slice.charAt(i), 10);
            if (digitIndex >= 0) {
                sb.append((char) (digitIndex + 48));
            }
            i++;
        }
        // Null keeps the input unchanged when it was already all digits
        return (sb.length() != slice.length() || !Intrinsics.areEqual(sb.toString(), slice.toString())) ? sb : null;
    }
}
