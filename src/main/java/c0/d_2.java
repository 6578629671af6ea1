// The kotlin.ranges and kotlin.collections helpers of this merged class under their short names, CameraX's Logger.isDebugEnabled (d0) and Logger.d (K), and Preconditions.checkState (u).
package c0;

import android.util.Log;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;

public class d_2 {
    /** coerceIn */
    public static float x(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static int y(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** setOf (one element) */
    @SuppressWarnings("rawtypes")
    public static Set E0(Object element) {
        return SetsKt.setOf(element);
    }

    /** until */
    public static u6.b_2 T0(int start, int end) {
        kotlin.ranges.IntRange range = RangesKt.until(start, end);
        return new u6.d_2(range.getFirst(), range.getLast(), 1);
    }

    /** Logger.isDebugEnabled: whether debug logs of this tag are on */
    public static boolean d0(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    /** Logger.d: a debug line when the tag's debug logs are on */
    public static void K(String tag, String message) {
        if (d0(tag)) {
            Log.d(tag, message);
        }
    }

    /** Preconditions.checkState */
    public static void u(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
