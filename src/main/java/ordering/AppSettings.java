// kotlin.comparisons' compareBy under the name its caller uses.
package ordering;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class AppSettings {
    private AppSettings() {
    }

    /** Orders by the first selector's value, then by the next one's on a tie. */
    public static Comparator compareBy(Function1... selectors) {
        return ComparisonsKt.compareBy(selectors);
    }
}
