// kotlin.collections.CollectionsKt under its short names.
package b6;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class l_2 {
    private l_2() {
    }

    /** contains */
    public static boolean G0(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    /** distinct */
    public static List H0(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** drop */
    public static List I0(Iterable iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** first */
    public static Object L0(Iterable iterable) {
        return CollectionsKt.first(iterable);
    }

    /** firstOrNull */
    public static Object M0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull */
    public static Object O0(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** indexOf */
    public static int P0(List list, Object element) {
        return CollectionsKt.indexOf(list, element);
    }

    /** joinToString; bit i of mask set takes the default of the i-th optional argument. */
    public static String R0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** last */
    public static Object S0(List list) {
        return CollectionsKt.last(list);
    }

    /** lastOrNull */
    public static Object T0(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** minus (element) */
    public static ArrayList U0(Iterable iterable, Object element) {
        return (ArrayList) CollectionsKt.minus(iterable, element);
    }

    /** plus (elements) */
    public static ArrayList V0(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    /** plus (element) */
    public static ArrayList W0(Collection collection, Object element) {
        return (ArrayList) CollectionsKt.plus(collection, element);
    }

    /** single */
    public static Object X0(List list) {
        return CollectionsKt.single(list);
    }

    /** sorted */
    public static List Y0(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    /** sortedWith */
    public static List Z0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** sum of ints */
    public static int a1(Iterable iterable) {
        return CollectionsKt.sumOfInt(iterable);
    }

    /** take */
    public static List b1(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** takeLast */
    public static List c1(List list, int n) {
        return CollectionsKt.takeLast(list, n);
    }

    /** toFloatArray */
    public static float[] e1(Collection collection) {
        return CollectionsKt.toFloatArray(collection);
    }

    /** toHashSet */
    public static HashSet f1(Iterable iterable) {
        return CollectionsKt.toHashSet(iterable);
    }

    /** toIntArray */
    public static int[] g1(Collection collection) {
        return CollectionsKt.toIntArray(collection);
    }

    /** toList */
    public static List h1(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList */
    public static ArrayList i1(Collection collection) {
        return (ArrayList) CollectionsKt.toMutableList(collection);
    }

    /** toSet */
    public static Set l1(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
