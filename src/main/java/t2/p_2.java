// kotlin.collections.CollectionsKt.addAll under its short name.
package t2;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class p_2 {
    private p_2() {
    }

    /** addAll: adds elements to collection. */
    public static boolean J(Iterable elements, Collection collection) {
        return CollectionsKt.addAll(collection, elements);
    }
}
