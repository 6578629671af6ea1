// The kotlin.math and kotlin.io helpers of this merged class under their short names.
package a;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public final class a_2 {
    private a_2() {
    }

    /** roundToInt */
    public static int H(float value) {
        return MathKt.roundToInt(value);
    }

    /** closeFinally: closes, keeping cause as the failure when closing fails too */
    public static void k(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
