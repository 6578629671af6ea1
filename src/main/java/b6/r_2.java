// kotlin.collections.CollectionsKt (addAll, removeAll) under its short names.
package b6;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class r_2 {
    private r_2() {
    }

    /** addAll: adds elements (an Iterable) to collection. */
    public static boolean B0(Object elements, Collection collection) {
        return CollectionsKt.addAll(collection, (Iterable) elements);
    }

    /** removeAll: removes the entries for which predicate gives true. */
    public static boolean C0(Iterable iterable, Function1 predicate) {
        return CollectionsKt.removeAll(iterable, (Function1) item -> (Boolean) predicate.invoke(item));
    }

    /** removeAll: removes the elements for which predicate gives true. */
    public static boolean D0(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
