// kotlin.collections.CollectionsKt (listOf, throwIndexOverflow) under its short names.
package t2;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class k_2 {
    private k_2() {
    }

    /** listOf */
    public static List D(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** throwIndexOverflow */
    public static void G() {
        CollectionsKt.throwIndexOverflow();
    }
}
