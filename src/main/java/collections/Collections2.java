// Read-only lists over arrays (kotlin.collections.ArraysKt.asList) under the name its callers use.
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

@SuppressWarnings("rawtypes")
public final class Collections2 {
    private Collections2() {
    }

    public static List fromArray(Object[] array) {
        return ArraysKt.asList(array);
    }
}
