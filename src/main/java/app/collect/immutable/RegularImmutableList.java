/*
 * Array-backed list whose elements are the first size slots of array. It is never a partial view,
 * its backing range runs from 0 to size, and copyInto is one bulk array copy.
 */
package app.collect.immutable;

import app.net.AppUtils;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public final class RegularImmutableList<E> extends ImmutableList<E> {

  public static final RegularImmutableList<Object> EMPTY = new RegularImmutableList<Object>(new Object[0], 0);

  public final transient int size;
  public final transient Object[] array;

  // The array is kept as given and may be longer than size; only slots below size are read.
  public RegularImmutableList(final Object[] array, final int size) {
    this.size = size;
    this.array = array;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean isPartialView() {
    return false;
  }

  @Override
  public int copyInto(final Object[] dst) {
    System.arraycopy(array, 0, dst, 0, size);
    return size;
  }

  @Override
  public Object[] internalArray() {
    return array;
  }

  @Override
  public int backingStart() {
    return 0;
  }

  @Override
  public int backingEnd() {
    return size;
  }

  @Override
  public E get(final int index) {
    AppUtils.checkElementIndex(index, size);
    // The index is checked against size, not against the array length, so spare slots past size
    // cannot be reached.
    return (E) array[index];
  }
}
