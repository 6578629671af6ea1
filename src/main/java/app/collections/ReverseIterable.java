// The reversed read-only view of a list (kotlin.collections.CollectionsKt.asReversed): its iterator
// walks the list from the end.
package app.collections;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class ReverseIterable implements Iterable {
    public final List list;

    public ReverseIterable(int kind, List list) {
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return new ReverseIterator(list.listIterator(list.size()));
    }
}
