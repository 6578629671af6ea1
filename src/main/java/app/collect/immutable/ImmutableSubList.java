/*
 * Shows a run of length elements of another ImmutableList, starting at offset, without copying
 * anything. Reads, nested sublists and the backing-array bounds all add offset to the position and
 * then delegate to the wrapped list.
 */
package app.collect.immutable;

import java.util.Iterator;
import java.util.ListIterator;

import app.net.AppUtils;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public final class ImmutableSubList<E> extends ImmutableList<E> {
  public final ImmutableList<E> original;
  public final transient int offset;
  public final transient int length;

  public ImmutableSubList(ImmutableList<E> list, int fromIndex, int length) {
    original = list;
    offset = fromIndex;
    // Nothing is checked here; ImmutableList.subList checks the range before it builds a view.
    this.length = length;
  }

  @Override
  public Iterator<E> iterator() {
    return listIterator(0);
  }

  @Override
  public ListIterator<E> listIterator() {
    return listIterator(0);
  }

  @Override
  public ImmutableList<E> subList(int fromIndex, int toIndex) {
    AppUtils.checkPositionIndexes(fromIndex, toIndex, length);
    // Nesting is flattened: the range is checked against this view and then shifted, so subList(1,
    // 3) on a view at offset 2 asks original for 3..5.
    return original.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public E get(int index) {
    AppUtils.checkElementIndex(index, length);
    return original.get(index + offset);
  }

  @Override
  public int size() {
    return length;
  }

  @Override
  public Object[] internalArray() {
    return original.internalArray();
  }

  @Override
  public int backingStart() {
    return original.backingStart() + offset;
  }

  @Override
  public int backingEnd() {
    // End is start plus length; a view at offset 2 with length 3 over a list starting at 0 spans
    // backing positions 2 to 5.
    return original.backingStart() + offset + length;
  }

  @Override
  public boolean isPartialView() {
    return true;
  }
}
