// kotlin.text.MatchResult under its short name.
package app.text;

import kotlin.text.MatchResult;

public final class e_2 {
    private final MatchResult match;

    public e_2(MatchResult match) {
        this.match = match;
    }

    /** groupValues: the whole match at 0, then each group ("" for a group that took no part). */
    @SuppressWarnings("rawtypes")
    public final b6.a0_2 a() {
        final java.util.List values = match.getGroupValues();
        return new b6.a0_2() {
            @Override
            public Object get(int index) {
                return values.get(index);
            }

            @Override
            public int size() {
                return values.size();
            }
        };
    }
}
