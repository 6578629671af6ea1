// kotlin.comparisons.ComparisonsKt (compareValues) under its short names.
package u;

import kotlin.comparisons.ComparisonsKt;

public final class h_2 {
    private h_2() {
    }

    /** compareValues */
    public static int b(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
