// kotlin.ranges.RangesKt (until, coerceIn) under its short names.
package h0;

import kotlin.ranges.RangesKt;

public final class h_2 {
    private h_2() {
    }

    /** until */
    public static m3.b_2 B(int start, int end) {
        kotlin.ranges.IntRange range = RangesKt.until(start, end);
        return new m3.b_2(range.getFirst(), range.getLast(), 1);
    }

    /** coerceIn */
    public static float e(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static int f(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static long g(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
