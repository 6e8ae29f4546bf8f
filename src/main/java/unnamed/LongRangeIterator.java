/*
 * Iterates the closed range first..last of longs, boxing each value; the range is empty when first
 * is greater than last.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, MappedCollectionMarker {
    public boolean hasNextElement;
    public final long last;
    public long nextValue;

    public LongRangeIterator(long first, long last) {
        this.last = last;
        this.hasNextElement = first <= last;
        // In an empty range nextValue is set to last, so the first next call sees next == last
        // with the flag already false and fails.
        this.nextValue = this.hasNextElement ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextElement;
    }

    @Override
    public final Object next() {
        long next = this.nextValue;
        // At last the flag is cleared instead of incrementing, so a range ending at Long.MAX_VALUE
        // cannot overflow; the range 3..5 returns 3, 4 and 5, then stops.
        if (next == this.last) {
            if (!this.hasNextElement) {
                AdsDebug.failNoSuchElement();
                return null;
            }
            this.hasNextElement = false;
        } else {
            this.nextValue = 1 + next;
        }
        return Long.valueOf(next);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
