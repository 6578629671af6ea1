// kotlin.collections.SetsKt (minus, plus) under its short names.
package t2;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class x_2 {
    private x_2() {
    }

    /** minus (element) */
    public static LinkedHashSet a0(Set set, Object element) {
        return (LinkedHashSet) SetsKt.minus(set, element);
    }

    /** plus (element) */
    public static LinkedHashSet c0(Set set, Object element) {
        return (LinkedHashSet) SetsKt.plus(set, element);
    }
}
