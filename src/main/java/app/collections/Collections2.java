// Read-only lists over arrays (kotlin.collections.ArraysKt).
package app.collections;

import java.util.List;

import kotlin.collections.ArraysKt;

@SuppressWarnings("rawtypes")
public final class Collections2 {
    private Collections2() {
    }

    /** The entries of an enum, in declaration order, as a read-only list. */
    public static List fillDefaults(Object... entries) {
        return ArraysKt.asList(entries.clone());
    }

    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
