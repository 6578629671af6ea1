/*
 * Small value helpers that several screens share: string joins, the counted messages, the hash
 * step of the float-field value classes, and starting a view animation.
 */
package androidx.activity;

import android.view.ViewPropertyAnimator;

public final class ValueHelpersKt {
    private ValueHelpersKt() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /** The prefix followed by the count: withCount(3, "Deleted ") is "Deleted 3". */
    public static String withCount(int count, String prefix) {
        return prefix + count;
    }

    /** withCounts("Deleted ", " of ", 2, 5) is "Deleted 2 of 5". */
    public static String withCounts(String prefix, String middle, int first, int second) {
        return prefix + first + middle + second;
    }

    /** One step of a value class's hash: (hash of the field + running hash) * multiplier. */
    public static int combineFloatHash(float field, int hash, int multiplier) {
        return (Float.hashCode(field) + hash) * multiplier;
    }

    public static void startAnimation(ViewPropertyAnimator animator) {
        animator.start();
    }
}
