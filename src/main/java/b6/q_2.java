// kotlin.collections.CollectionsKt.sortWith under its short name.
package b6;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class q_2 {
    private q_2() {
    }

    /** sortWith */
    public static void A0(List list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
