/*
 * Input filter that keeps only digits, converting any Unicode decimal digit to its ASCII form.
 */
package app.ui3;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitsOnlyFilter implements InputFilter {

	public static final DigitsOnlyFilter instance = new DigitsOnlyFilter();

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence sub = source.subSequence(start, end);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < sub.length(); i++) {
			// Character.digit also accepts non-ASCII digits, so "a1٣" becomes "13".
			int digit = Character.digit(sub.charAt(i), 10);
			if (digit >= 0) {
				out.append((char) ('0' + digit));
			}
		}
		if (out.length() == sub.length() && out.toString().equals(sub.toString())) {
			// Returning null accepts the source unchanged; any other return value replaces it.
			return null; // текст разрешён целиком
		}
		return out;
	}
}
