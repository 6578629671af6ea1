// kotlin.collections.CollectionsKt.listOf(element) under the name its caller uses.
package common;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class RectUtils {
    private RectUtils() {
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }
}
