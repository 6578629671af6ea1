// kotlin.text.Regex under the name DownloadUtils uses: match is its matchEntire.
package app.text;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexUtil {
    private final Regex regex;

    public RegexUtil(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** The match of the whole input, or null. */
    public final RegexMatch match(CharSequence input) {
        MatchResult match = regex.matchEntire(input);
        return match == null ? null : new RegexMatch(match);
    }
}
