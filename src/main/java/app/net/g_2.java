// kotlin.collections.CollectionsKt under its short names, as effects/EffectCatalog2 calls them.
package app.net;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class g_2 {
    private g_2() {
    }

    /** listOf(element) */
    public static List O(Object element) {
        return CollectionsKt.listOf(element);
    }
}
