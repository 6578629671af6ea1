// The kotlin.math and kotlin.io helpers of this merged class under the names its callers use.
package m0;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public final class Helpers {
    private Helpers() {
    }

    /** closes, keeping cause as the failure when closing fails too */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
