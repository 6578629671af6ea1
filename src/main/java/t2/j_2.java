// kotlin.collections.CollectionsKt under its short names.
package t2;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class j_2 {
    private j_2() {
    }

    /** contains */
    public static boolean M(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    /** distinct */
    public static List N(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** firstOrNull */
    public static Object R(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull */
    public static Object S(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** joinToString; bit i of mask set takes the default of the i-th optional argument. */
    public static String U(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** lastOrNull */
    public static Object W(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** plus (elements) */
    public static List X(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** plus (element) */
    public static List Y(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }

    /** sorted */
    public static List a0(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    /** sortedWith */
    public static List b0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** take */
    public static List c0(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** takeLast, the count first */
    public static List d0(int n, List list) {
        return CollectionsKt.takeLast(list, n);
    }

    /** toList */
    public static List g0(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toSet */
    public static Set k0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
