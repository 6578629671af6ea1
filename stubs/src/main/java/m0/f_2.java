// Stand-in for CameraX (m0.f_2): holds CameraX's main-thread executor; R8 merged Kotlin helpers into it, which hand on to kotlin-stdlib.
package m0;

import java.io.Closeable;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class f_2 {
    /** The main-thread executor, made on first use by AppUtils.getMainHandler. */
    public static volatile d_2 a;

    private f_2() {
    }

    public static int N(float value) {
        return MathKt.roundToInt(value);
    }

    public static int N(double value) {
        return MathKt.roundToInt(value);
    }

    public static void k(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int n(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** The comparator, then the selector's values for ties (Kotlin's thenBy). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Comparator m(Comparator comparator, Function1 selector) {
        return (x, y) -> {
            int first = comparator.compare(x, y);
            return first != 0 ? first : ComparisonsKt.compareValues((Comparable) selector.invoke(x), (Comparable) selector.invoke(y));
        };
    }
}
