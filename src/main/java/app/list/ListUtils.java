// kotlin.collections.CollectionsKt.toFloatArray under the name its caller uses.
package app.list;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("unchecked")
public final class ListUtils {
    private ListUtils() {
    }

    public static float[] toFloatArray(Collection collection) {
        return CollectionsKt.toFloatArray(collection);
    }
}
