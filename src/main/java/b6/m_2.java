// kotlin.collections.CollectionsKt (indices) under its short name.
package b6;

import java.util.Collection;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class m_2 {
    private m_2() {
    }

    /** indices */
    public static u6.b_2 s0(Collection collection) {
        return new u6.d_2(0, collection.size() - 1, 1);
    }
}
