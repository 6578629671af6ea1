// kotlin.collections.CollectionsKt.collectionSizeOrDefault under its short name.
package b6;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class n_2 {
    private n_2() {
    }

    /** collectionSizeOrDefault */
    public static int z0(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
