/*
 * Presents the values of an IndexedMapAccess as a Collection that reads and removes through the
 * map itself. Every value read passes 1 to getEntry, copyToArray or IndexedMapIterator. Adding
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/** A {@link Collection} view of the values held by an {@link IndexedMapAccess}. */
public final class MapValuesCollection implements Collection {
  public final IndexedMapAccess m;

  public MapValuesCollection(IndexedMapAccess map) {
    this.m = map;
  }
  @Override
  public final boolean add(Object obj) {
    throw new UnsupportedOperationException();
  }
  @Override
  public final boolean addAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    m.clearMap();
  }
  @Override
  public final boolean contains(Object obj) {
    return m.indexOfValue(obj) >= 0;
  }
  @Override
  public final boolean containsAll(Collection c) {
    for (Object o :
        c) {
      if( !contains(o))
        return false;
    }
    return true;
  }
  @Override
  public final boolean isEmpty() {
    return m.getSize() == 0;
  }
  @Override
  public final Iterator iterator() {
    return new IndexedMapIterator(m, 1);
  }
  @Override
  public final boolean remove(Object o) {
    final IndexedMapAccess m = this.m;
    // Removes at most one entry, the one indexOfValue reports, even when several entries hold
    // equal values.
    final int index = m.indexOfValue(o);
    if (index >= 0) {
      m.removeAt(index);
      return true;
    }
    return false;
  }
  @Override
  public final boolean removeAll(Collection c) {
    final IndexedMapAccess m = this.m;
    int size = m.getSize();
    boolean changed = false;
    // After removeAt, the entries above i shift down by one, so i and size step back and the same
    // index is tested again. With values a, b, b and c holding b, index 1 is checked twice and
    // only a remains.
    for (int i = 0; i < size; i++) {
      if (c.contains(
          m.getEntry(i,  1))) {
        m.removeAt(i);
        i--;
        size--;
        changed = true;
      }
    }
    return changed;
  }
  @Override
  public final boolean retainAll(Collection c) {
    final IndexedMapAccess m = this.m;
    int size = m.getSize();
    boolean changed = false;
    // Same shift handling as removeAll, with the test reversed.
    for (int i = 0; i < size; i++) {
      if (!c.contains(
          m.getEntry(i,  1))) {
        m.removeAt(i);
        i--;
        size--;
        changed = true;
      }
    }
    return changed;
  }
  @Override
  public final int size() {
    return m.getSize();
  }
  @Override
  public final Object[] toArray() {
    final IndexedMapAccess m = this.m;
    final int size = m.getSize();
    Object[] result = new Object[size];
    for (int i = 0; i < size; i++) {
      result[i] = m.getEntry(i,  1);
    }
    return result;
  }
  @Override
  public final Object[] toArray(Object[] array) {
    return this.m.copyToArray(array,  1);
  }
}
