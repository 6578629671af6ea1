/*
 * Walks an ImmutableList in both directions with one cursor, index, that sits between elements:
 * next reads at the cursor and then advances, and previous steps back and then reads. The size is
 * read once at construction, and remove, set and add always throw UnsupportedOperationException.
 */
package app.collect.immutable;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.net.AppUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ImmutableListIterator<E> implements ListIterator<E> {
  public final ImmutableList<E> list;
  public final int size;
  // Stays in 0..size; nextIndex returns it and previousIndex returns it minus one, so
  // previousIndex is -1 at the start.
  public int index;

  public ImmutableListIterator(ImmutableList<E> list, int index) {
    int size = list.size();
    // An index equal to size is allowed and places the cursor after the last element, so at first
    // only previous can move it.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(AppUtils.checkIndexMessage("index", index, size));
    }
    this.list = list;
    this.size = size;
    this.index = index;
  }

  public final E elementAt(int index) {
    return list.get(index);
  }

  @Override
  public final boolean hasNext() {
    return index < size;
  }

  @Override
  public final E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Post-increment: with the cursor at 2, this returns element 2 and leaves the cursor at 3, so
    // a following previous returns element 2 again.
    return elementAt(index++);
  }

  @Override
  public final boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public final E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return elementAt(--index);
  }

  @Override
  public final int nextIndex() {
    return index;
  }

  @Override
  public final int previousIndex() {
    return index - 1;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }
}
