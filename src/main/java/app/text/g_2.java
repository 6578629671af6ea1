// kotlin.text.Regex under its short name.
package app.text;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class g_2 {
    private final Regex regex;

    public g_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** matchEntire: the match of the whole input, or null. */
    public final e_2 a(CharSequence input) {
        MatchResult match = regex.matchEntire(input);
        return match == null ? null : new e_2(match);
    }

    public final boolean matches(CharSequence input) {
        return regex.matches(input);
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
