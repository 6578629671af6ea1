// The kotlin.io, kotlin.comparisons and kotlin.math helpers of this merged class under the names
// its callers use.
package app.settings;

import java.io.Closeable;

import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public final class AppSettings {
    private AppSettings() {
    }

    /** closes, keeping cause as the failure when closing fails too */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** nulls first, then natural order */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int toRoundedInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int round(float value) {
        return MathKt.roundToInt(value);
    }
}
