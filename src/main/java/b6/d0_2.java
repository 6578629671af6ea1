// kotlin.collections.SetsKt (plus, minus) under its short names.
package b6;

import java.util.Set;

import kotlin.collections.SetsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class d0_2 {
    private d0_2() {
    }

    /** minus (element) */
    public static Set f1(Set set, Object element) {
        return SetsKt.minus(set, element);
    }

    /** minus (elements) */
    public static Set g1(Set set, Iterable elements) {
        return SetsKt.minus(set, elements);
    }

    /** plus (elements) */
    public static Set h1(Set set, Iterable elements) {
        return SetsKt.plus(set, elements);
    }

    /** plus (element) */
    public static Set i1(Set set, Object element) {
        return SetsKt.plus(set, element);
    }
}
