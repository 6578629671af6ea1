// kotlin.collections.CollectionsKt.listOf (one element) under its short name.
package y;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class g_2 {
    private g_2() {
    }

    /** listOf (one element) */
    @SuppressWarnings("rawtypes")
    public static List O(Object element) {
        return CollectionsKt.listOf(element);
    }
}
