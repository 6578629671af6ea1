// kotlin.collections.ArrayDeque under its short name.
package b6;

import java.util.AbstractList;

import kotlin.collections.ArrayDeque;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class i_2 extends AbstractList {
    private final ArrayDeque deque = new ArrayDeque();

    public final void addLast(Object element) {
        deque.addLast(element);
    }

    public final Object removeLast() {
        return deque.removeLast();
    }

    @Override
    public Object get(int index) {
        return deque.get(index);
    }

    @Override
    public int size() {
        return deque.size();
    }
}
