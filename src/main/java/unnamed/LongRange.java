/*
 * Holds an inclusive range of longs with step 1 that can be iterated through LongRangeIterator. A
 * range whose first exceeds its last is empty, and all empty ranges compare equal.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, MappedCollectionMarker {
    public final long first;

    public final long last;

    public LongRange(long first, long last) {
        this.first = first;
        // Snap the last element onto the progression with step 1.
        if (first < last) {
            // With step 1 every remainder is 0, so difference is 0 and last is kept; for 3..7,
            // last stays 7.
            long lastMod = last % 1L;
            long lastRemainder = lastMod < 0L ? lastMod + 1L : lastMod;
            long firstMod = first % 1L;
            long difference = (lastRemainder - (firstMod < 0L ? firstMod + 1L : firstMod)) % 1L;
            last -= difference < 0L ? difference + 1L : difference;
        }
        this.last = last;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof LongRange)) {
            // Two empty ranges are equal whatever their bounds, so 5..4 equals 9..1.
            if (!this.isEmpty() || !((LongRange) other).isEmpty()) {
                if (this.first != ((LongRange) other).first || this.last != ((LongRange) other).last) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            return -1;
        }
        // Folds each long's high half into its low half and combines them as 31 * first + last,
        // truncated to int.
        long tmp = this.first >>> 32;
        long value = this.first ^ tmp;
        tmp = this.last >>> 32;
        return (int)((value * (long)31 + (this.last ^ tmp)));
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final Iterator iterator() {
        return new LongRangeIterator(this.first, this.last);
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
