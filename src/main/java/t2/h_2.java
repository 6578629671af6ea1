// kotlin.collections.ArraysKt under its short names.
package t2;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

@SuppressWarnings("rawtypes")
public final class h_2 {
    private h_2() {
    }

    /** asList */
    public static List D(Object[] array) {
        return ArraysKt.asList(array);
    }

    /** contains */
    public static boolean E(int[] array, int element) {
        return ArraysKt.contains(array, element);
    }

    /** filterNotNull */
    public static List I(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }

    /** firstOrNull */
    public static Object J(Object[] array) {
        return ArraysKt.firstOrNull(array);
    }

    /** toSet */
    public static Set O(Object[] array) {
        return ArraysKt.toSet(array);
    }
}
