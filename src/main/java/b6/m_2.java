// kotlin.collections.CollectionsKt (builders and indices) under its short names.
package b6;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class m_2 {
    private m_2() {
    }

    /** indices */
    public static u6.b_2 s0(Collection collection) {
        return new u6.d_2(0, collection.size() - 1, 1);
    }

    /** listOf */
    public static List u0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** arrayListOf */
    public static ArrayList v0(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** throwIndexOverflow */
    public static void y0() {
        CollectionsKt.throwIndexOverflow();
    }
}
