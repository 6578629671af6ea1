/*
 * Immutable set holding exactly one element, answering size, membership, iteration, copying and
 * list views directly from that single stored value.
 */
package app.sets;

import java.util.Iterator;

public final class SingletonSet extends ImmutableSet {
    public final transient Object element;

    public SingletonSet(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object target) {
        // The element is the receiver of equals, so a null element makes this throw, and a null
        // target is never reported as contained.
        return element.equals(target);
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return new SingletonIterator(element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Iterator iterator() {
        return new SingletonIterator(element);
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        // Only slot 0 is written, so dst must have length at least 1; the returned count is always
        // 1.
        dst[0] = element;
        return 1;
    }

    @Override
    public ImmutableList createAsList() {
        Object[] array = new Object[] {element};
        // The list must not hold null elements.
        for (int i = 0; i < 1; i++) {
            // A null element makes the list view throw instead of building a list.
            if (array[i] == null) {
                throw new NullPointerException(androidx.activity.m_2.i(i, "at index "));
            }
        }
        return ImmutableList.asImmutableList(array, array.length);
    }

    @Override
    public int hashCode() {
        // A set's hash is the sum of its elements' hashes, which for one element is that element's
        // hash.
        return element.hashCode();
    }

    @Override
    public String toString() {
        return "[" + element.toString() + "]";
    }
}
