// kotlin.collections.ArraysKt under its short names.
package b6;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class j_2 {
    private j_2() {
    }

    /** asList */
    public static List R(Object[] array) {
        return ArraysKt.asList(array);
    }

    /** contains */
    public static boolean S(char[] array, char element) {
        return ArraysKt.contains(array, element);
    }

    /** contains */
    public static boolean T(int[] array, int element) {
        return ArraysKt.contains(array, element);
    }

    /** filterNotNull */
    public static List b0(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }

    /** indexOf */
    public static int e0(int[] array, int element) {
        return ArraysKt.indexOf(array, element);
    }

    /** joinToString with ", " and no prefix or postfix; bit 5 of mask set drops the transform. */
    public static String g0(Object[] array, Function1 transform, int mask) {
        return ArraysKt.joinToString(array, ", ", "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** toList */
    public static List k0(int[] array) {
        return ArraysKt.toList(array);
    }

    /** toList */
    public static List l0(Object[] array) {
        return ArraysKt.toList(array);
    }

    /** toSet */
    public static Set m0(Object[] array) {
        return ArraysKt.toSet(array);
    }
}
