// kotlin.ranges.RangesKt.coerceIn for floats under the name its caller uses.
package math;

import kotlin.ranges.RangesKt;

public final class Utils_androidKt {
    private Utils_androidKt() {
    }

    public static float coerceInFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
