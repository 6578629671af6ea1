// kotlin.text.MatchResult under the name DownloadUtils uses.
package app.text;

import java.util.List;

import kotlin.text.MatchResult;

public final class RegexMatch {
    private final MatchResult match;

    public RegexMatch(MatchResult match) {
        this.match = match;
    }

    /** The whole match at 0, then each group ("" for a group that took no part). */
    public final List<String> groupValues() {
        return match.getGroupValues();
    }
}
