/*
 * Iterator with two modes, chosen by the constructor, that reuses the same source and position
 * fields differently. Mode 0 returns the entries of an Iterator array in order and clears each
 * slot once it has been handed out. Mode 1 treats position as a bitmask and returns the key-list
 * element at each set bit, from the lowest bit to the highest.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Objects;

public final class CombinedIterator2 extends UnmodifiableIterator {

  /**
   * In mode 0 this is the next array index; in mode 1 it is the mask of indices not yet returned.
   */
  public int position;
  public final Serializable source;
  public final int mode;

  public CombinedIterator2(Iterator<?>[] iterators) {
    this.mode = 0;
    this.source = iterators;
    this.position = 0;
  }

  public CombinedIterator2(ElementView view) {
    this.mode = 1;
    this.source = view.indexMap.keySet().asList();
    // Each set bit picks a key by its index. For example, bits 0b101 yields key 0 and then key 2.
    this.position = view.bits;
  }

  @Override
  public boolean hasNext() {
    switch (mode) {
      case 0:
        Iterator<?>[] iterators = (Iterator<?>[]) source;
        return position < iterators.length;
      default:
        return position != 0;
    }
  }

  @Override
  public Object next() {
    switch (mode) {
      case 0:
        Iterator<?>[] iterators = (Iterator<?>[]) source;
        if (!hasNext()) {
          ErrorReporter.throwNoSuchElement();
          return null;
        }
        Iterator<?> iterator = iterators[position];
        Objects.requireNonNull(iterator);
        // Clears the slot so the array stops holding the iterator it has just handed out.
        iterators[position] = null;
        position = position + 1;
        return iterator;
      default:
        // The lowest set bit gives the next index; a result of 32 means no bits are left.
        int i = Integer.numberOfTrailingZeros(position);
        if (i == 32) {
          ErrorReporter.throwNoSuchElement();
          return null;
        }
        // Clears that bit, so hasNext turns false once the last set bit has been consumed.
        position &= ~(1 << i);
        ImmutableList immutableList = (ImmutableList) source;
        return immutableList.get(i);
    }
  }
}
