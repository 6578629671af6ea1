// kotlin.collections.CollectionsKt under its facade's name, with the short names of b6.l_2.
package b6;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionsKt___CollectionsKt {
    private CollectionsKt___CollectionsKt() {
    }

    /** first */
    public static Object L0(Iterable iterable) {
        return l_2.L0(iterable);
    }

    /** getOrNull */
    public static Object O0(List list, int index) {
        return l_2.O0(list, index);
    }

    /** joinToString */
    public static String R0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return l_2.R0(iterable, separator, prefix, postfix, transform, mask);
    }

    /** last */
    public static Object S0(List list) {
        return l_2.S0(list);
    }

    /** take */
    public static List b1(Iterable iterable, int n) {
        return l_2.b1(iterable, n);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }
}
