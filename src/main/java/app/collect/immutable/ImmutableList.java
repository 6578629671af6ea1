/*
 * Base for read-only random-access lists: a subclass supplies size and get, and this class builds
 * iteration, search, equality, hashing and sub-views from those two while every mutator throws.
 * Iterators are ImmutableListIterator instances, and subList returns the list itself, the shared
 * empty list or an ImmutableSubList view.
 */
package app.collect.immutable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.net.AppUtils;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public abstract class ImmutableList<E> extends ImmutableCollection<E>
    implements List<E>, RandomAccess {

  /** A {@code ListIterator} instance without elements. */
  public static final ImmutableListIterator<Object> EMPTY_ITR =
      new ImmutableListIterator<Object>(RegularImmutableList.EMPTY, 0);

  // ImmutableCollection

  @Override
  public int copyInto(Object[] dst) {
    final int size = size();
    for (int i = 0; i < size; i++) {
      // Copies element by element through get, so dst needs at least size slots; returns the
      // number of elements written.
      dst[i] = get(i);
    }
    return size;
  }

  @Override
  public ListIterator<E> listIterator() {
    return listIterator(0);
  }

  @Override
  public Iterator<E> iterator() {
    return listIterator(0);
  }

  @Override
  public final ImmutableListIterator<E> listIterator(int index) {
    final int size = size();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(AppUtils.checkIndexMessage("index", index, size));
    }
    // Every empty list gets the same iterator; the range check lets only index 0 through, and with
    // size 0 that iterator has no element to move over.
    return isEmpty()
        ? (ImmutableListIterator<E>) EMPTY_ITR
        : new ImmutableListIterator<E>(this, index);
  }

  @Override
  public final void add(int index, final E element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, final Collection<? extends E> c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean contains(final Object o) {
    return indexOf(o) >= 0;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof List)) {
      return false;
    }
    final List other = (List) obj;
    final int size = size();
    if (size != other.size()) {
      return false;
    }
    // When the other list also has random access, elements are compared by index; otherwise both
    // lists are walked with iterators.
    if (other instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        E object1 = get(i);
        Object object2 = other.get(i);
        // A pair matches when it is the same reference or when object1 is non-null and equals
        // object2, so a null here matches only a null there.
        if (object1 != object2 && (object1 == null || !object1.equals(object2))) {
          return false;
        }
      }
      return true;
    }

    // Return iterator comparison result.
    final Iterator<E> itr1 = iterator();
    final Iterator<?> itr2 = other.iterator();

    while (itr1.hasNext()) {
      if (itr2.hasNext()) {
        E object1 = itr1.next();
        Object object2 = itr2.next();
        if (object1 != object2 && (object1 == null || !object1.equals(object2))) {
          return false;
        }
      } else {
        return false;
      }
    }
    // Sizes already matched, so this only catches an iterator on the other list that yields more
    // elements than its size reports.
    return !itr2.hasNext();
  }

  @Override
  public final int hashCode() {
    int hashCode = 1;
    for (int i = 0, size = size(); i < size; i++) {
      // Same 31-based accumulation as the List contract: for elements hashing to 1 and then 2, the
      // result is (31*1+1)*31+2 = 994.
      hashCode = 31 * hashCode + get(i).hashCode();
      hashCode = ~~hashCode;
    }
    return hashCode;
  }

  @Override
  public final E remove(final int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final E set(final int index, final E element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int indexOf(final Object o) {
    // A null argument returns -1 without scanning, so contains(null) is always false.
    if (o == null) {
      return -1;
    }
    for (int i = 0, size = size(); i < size; i++) {
      if (o.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int lastIndexOf(final Object o) {
    if (o == null) {
      return -1;
    }
    // Scans from the end, so the first match found is the highest index.
    for (int i = size() - 1; i >= 0; i--) {
      if (o.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public ImmutableList<E> subList(final int fromIndex, final int toIndex) {
    AppUtils.checkPositionIndexes(fromIndex, toIndex, size());
    final int length = toIndex - fromIndex;
    // The whole range returns this list and an empty range returns the shared empty list; only a
    // proper inner range makes a view, e.g. subList(1, 4) on five elements gives offset 1 and
    // length 3.
    if (length == size()) {
      return this;
    }
    if (length == 0) {
      return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }
    return new ImmutableSubList(this, fromIndex, length);
  }
}
