// kotlin.collections.EmptySet under the name its callers use: EMPTY and INSTANCE are the one shared
// empty read-only set.
package app.collections;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.EmptySet;

@SuppressWarnings("rawtypes")
public final class SortOrder extends AbstractSet implements Serializable {
    public static final SortOrder EMPTY = new SortOrder();
    public static final SortOrder INSTANCE = EMPTY;

    private SortOrder() {
    }

    @Override
    public Iterator iterator() {
        return EmptySet.INSTANCE.iterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
