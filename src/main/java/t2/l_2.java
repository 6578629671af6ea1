// kotlin.collections.CollectionsKt.collectionSizeOrDefault under its short name.
package t2;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class l_2 {
    private l_2() {
    }

    /** collectionSizeOrDefault */
    public static int H(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
