/*
 * Implements a hash map on two parallel arrays: hashes keeps key hash codes sorted ascending, and
 * array keeps each entry's key at slot 2i and its value at 2i+1. Lookups binary-search the hash,
 * then scan neighbouring slots with the same hash for an equal key; a miss returns the bitwise
 * complement of the insertion slot, which put inverts. Growth and shrinking go through allocArrays
 * and freeArrays, which share class-wide pools of spare capacity-4 and capacity-8 arrays guarded
 * by the class lock. Mutators compare size before and after reallocating and report a difference
 * through Errors.concurrentModification.
 */
package unnamed;

import java.util.Map;

@SuppressWarnings("ALL")
public class ArrayMap {
    /**
     * Sorted ascending so lookups can binary-search; equal hashes sit next to each other, and a
     * null key is stored with hash 0.
     */
    public int[] hashes;
    /**
     * Two slots per entry, so its length is twice that of hashes.
     */
    public Object[] array;
    public int size;

    /**
     * Heads of singly linked pools: slot 0 of each pooled Object[] points at the next pooled array
     * and slot 1 holds its paired int[]. baseCache serves capacity 4 and twiceBaseCache capacity
     * 8, each capped at 10 by its size counter.
     */
    public static Object[] baseCache;
    public static int baseCacheSize;
    public static Object[] twiceBaseCache;
    public static int twiceBaseCacheSize;

    /**
     * Pools arrays of capacity 4 or 8 unless that pool already holds 10; other lengths are
     * dropped. Only slots from 2*size-1 down to 2 are nulled, so slots above the live entries must
     * already be null; slots 0 and 1 then take the link and the hashes.
     */
    public static void freeArrays(final int[] hashes, final Object[] array, final int size) {
        if (hashes.length == (7 + 1)) {
            synchronized (ArrayMap.class) {
                if (twiceBaseCacheSize < (10)) {
                    array[0] = twiceBaseCache;
                    array[1] = hashes;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    twiceBaseCache = array;
                    twiceBaseCacheSize++;
                }
            }
        } else if (hashes.length == (3 + 1)) {
            synchronized (ArrayMap.class) {
                if (baseCacheSize < (10)) {
                    array[0] = baseCache;
                    array[1] = hashes;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    baseCache = array;
                    baseCacheSize++;
                }
            }
        }
    }

    /**
     * Reuses a pooled pair only when size is exactly 4 or 8 and that pool is non-empty, clearing
     * the two link slots so the array looks fresh; any other case allocates new arrays with 2*size
     * object slots.
     */
    public final void allocArrays(final int size) {
        if (size == (7 + 1)) {
            synchronized (ArrayMap.class) {
                if (twiceBaseCache != null) {
                    final Object[] array = twiceBaseCache;
                    this.array = array;
                    twiceBaseCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    twiceBaseCacheSize--;
                    return;
                }
            }
        } else if (size == (3 + 1)) {
            synchronized (ArrayMap.class) {
                if (baseCache != null) {
                    final Object[] array = baseCache;
                    this.array = array;
                    baseCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    baseCacheSize--;
                    return;
                }
            }
        }
        hashes = new int[size];
        array = new Object[size << 1];
    }

    /**
     * Grows only when capacity is below the request; live entries are copied out before the old
     * arrays go back to the pool.
     */
    public final void ensureCapacity(final int size) {
        final int osize = this.size;
        final int[] ohashes = hashes;
        if (ohashes.length < size) {
            final Object[] oarray = array;
            allocArrays(size);
            if (this.size > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, osize);
                System.arraycopy(oarray, 0, array, 0, osize << 1);
            }
            freeArrays(ohashes, oarray, osize);
        }
        if (this.size != osize) {
            Errors.concurrentModification();
            return;
        }
    }

    public final void clear() {
        final int osize = this.size;
        if (osize > 0) {
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            // Switches to the shared empty arrays before freeing, so this map never points at
            // arrays the pool may hand to another map.
            hashes = MediaUtil.EMPTY_INTS;
            array = MediaUtil.EMPTY_OBJECTS;
            size = 0;
            freeArrays(ohashes, oarray, osize);
        }
        if (this.size > 0) {
            Errors.concurrentModification();
            return;
        }
    }

    public final boolean containsKey(final Object key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(final Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Example: with hashes [3, 5, 5, 9] and a new key of hash 5, the search lands on 1 or 2, the
     * forward scan stops at end 3, and the result is ~3 = -4, which put turns back into insertion
     * slot 3.
     */
    public final int indexOf(final int hash, final Object key) {
        int i = 0;
        final int N = size;

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return ~i;
        }

        final int[] hashes = this.hashes;
        try {
            i = MediaUtil.binarySearchInts(N, hash, hashes);
        } catch (ArrayIndexOutOfBoundsException e) {
            Errors.concurrentModification();
            return 0;
        }

        // If the hash code wasn't found, then we have no entry for this key.
        if (i < 0) {
            return i;
        }

        // If the key at the returned index matches, that's what we want.
        if (key.equals(array[i << 1])) {
            return i;
        }

        // Search for a matching key after the index.
        int end;
        // This forward scan is also what sets end, so the insertion point follows the last equal
        // hash even when the backward scan runs afterwards.
        for (end = i + 1; end < N && hashes[end] == hash; end++) {
            if (key.equals(array[end << 1])) return end;
        }

        // Search for a matching key before the index.
        for (int j = i - 1; j >= 0 && hashes[j] == hash; j--) {
            if (key.equals(array[j << 1])) return j;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    public final int indexOfKey(final Object key) {
        // null has no hashCode and must be matched by identity, so it takes its own search.
        return key == null ? indexOfNull() : indexOf(key.hashCode(), key);
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ArrayMap) {
            ArrayMap map = (ArrayMap) object;
            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i=0; i<size; i++) {
                    Object key = keyAt(i);
                    Object mine = valueAt(i);
                    Object theirs = map.getOrDefault(key, null);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
            return true;
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i=0; i<size; i++) {
                    Object key = keyAt(i);
                    Object mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Mirrors indexOf with hash 0 and identity comparison; non-null keys whose hashCode is 0 share
     * that run and are passed over by the null checks.
     */
    public final int indexOfNull() {
        final int N = size;

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return ~0;
        }

        final int[] hashes = this.hashes;
        final int hash = 0;

        int i = 0;
        try {
            i = MediaUtil.binarySearchInts(N, hash, hashes);
        } catch (ArrayIndexOutOfBoundsException e) {
            Errors.concurrentModification();
            return 0;
        }

        // If the hash code wasn't found, then we have no entry for this key.
        if (i < 0) {
            return i;
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[i << 1]) {
            return i;
        }

        // Search for a matching key after the index.
        int end;
        for (end = i + 1; end < N && hashes[end] == hash; end++) {
            if (null == array[end << 1]) return end;
        }

        // Search for a matching key before the index.
        for (int j = i - 1; j >= 0 && hashes[j] == hash; j--) {
            if (null == array[j << 1]) return j;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Linear scan over the odd value slots, halving the slot to an entry index, so slot 5 gives
     * entry 2; returns -1 when absent.
     */
    public final int indexOfValue(final Object value) {
        final int N = size*2;

        final Object[] array = this.array;
        if (value == null) {
            for (int i=1; i<N; i+=2) {
                if (array[i] == null) {
                    return i>>1;
                }
            }
        } else {
            for (int i=1; i<N; i+=2) {
                if (value.equals(array[i])) {
                    return i>>1;
                }
            }
        }
        return -1;
    }

    public final Object get(final Object key) {
        return getOrDefault(key, null);
    }

    public final Object getOrDefault(final Object key, final Object defaultValue) {
        final int index = indexOfKey(key);
        // A key mapped to null also yields null here, so containsKey is needed to tell it from a
        // missing key.
        return index >= 0 ? array[(index<<1)+1] : defaultValue;
    }

    public final Object keyAt(final int index) {
        return array[index << 1];
    }

    @Override
    public final int hashCode() {
        final int[] hashes = this.hashes;
        final Object[] array = this.array;
        int result = 0;
        for (int i=0, v=1, s=size; i<s; i++, v+=2) {
            final Object value = array[v];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    public final Object removeAt(final int index) {
        final Object[] array = this.array;
        final int oindex = index << 1;
        final Object oldVal = array[oindex + 1];
        final int osize = size;
        final int nsize;
        // Removing the only entry pools both arrays and falls back to the shared empty arrays.
        if (osize <= 1) {

            freeArrays(hashes, array, osize);
            hashes = MediaUtil.EMPTY_INTS;
            this.array = MediaUtil.EMPTY_OBJECTS;
            nsize = 0;
        } else {
            nsize = osize - 1;
            // Shrinks when capacity exceeds 8 and under a third is used: capacity 24 with 7
            // entries drops to 8, capacity 36 with 11 entries drops to 11 + 5 = 16.
            if (hashes.length > (7 + 1) && osize < hashes.length/3) {
                final int n = osize > (7 + 1) ? osize + (osize >> 1) : (7 + 1);

                final int[] ohashes = hashes;
                allocArrays(n);

                if (osize != size) {
                    Errors.concurrentModification();
                    return null;
                }

                if (index > 0) {
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(array, 0, this.array, 0, oindex);
                }
                if (index < nsize) {
                    final int nindex = index + 1;
                    System.arraycopy(ohashes, nindex, hashes, index, nsize - index);
                    System.arraycopy(array, nindex << 1, this.array, oindex, (nsize - index) << 1);
                }
            } else {
                if (index < nsize) {
                    int n = index + 1;
                    System.arraycopy(hashes, n, hashes, index, nsize - index);
                    System.arraycopy(this.array, n << 1, this.array, index << 1, (nsize - index) << 1);
                }
                // Nulls the vacated last pair, which freeArrays relies on since it clears only
                // slots below the live size.
                this.array[nsize << 1] = null;
                this.array[(nsize << 1) + 1] = null;
            }
        }

        if (osize != size) {
            Errors.concurrentModification();
            return null;
        }
        size = nsize;

        return oldVal;
    }

    public final boolean isEmpty() {
        return size <= 0;
    }

    public final Object valueAt(final int index) {
        return array[(index << 1) + 1];
    }

    /**
     * Replaces in place and returns the old value when the key exists; otherwise inserts at the
     * encoded slot and returns null, so null does not tell an insert from replacing a null value.
     */
    public final Object put(final Object key, final Object value) {
        final int osize = size;

        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOf(hash, key);
        }
        if (index >= 0) {
            index = (index << 1) + 1;
            final Object oldValue = array[index];
            array[index] = value;
            return oldValue;
        }

        index = ~index;
        if (osize >= hashes.length) {
            // New capacity is 4 below 4 entries, 8 from 4 to 7, and 1.5 times beyond: 8 entries
            // become 12, 12 become 18.
            final int n = osize >= (7 + 1)
                    ? (osize + (osize >> 1))
                    : (osize >= (3 + 1) ? (7 + 1) : (3 + 1));

            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(n);

            if (osize != size) {
                Errors.concurrentModification();
                return null;
            }

            if (hashes.length > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, array, 0, oarray.length);
            }

            freeArrays(ohashes, oarray, osize);
        }

        // Shifts hashes and pairs from index onward one place right, opening a slot while keeping
        // hashes sorted.
        if (index < osize) {
            System.arraycopy(hashes, index, hashes, index + 1, osize - index);
            System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
        }

        if (osize != size || index >= hashes.length) {
            Errors.concurrentModification();
            return null;
        }

        hashes[index] = hash;
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        size++;
        return null;
    }

    public final Object putIfAbsent(final Object key, final Object value) {
        // A key mapped to null counts as absent, so its value gets overwritten.
        final Object nValue = getOrDefault(key, null);
        return nValue != null ? nValue : put(key, value);
    }

    /**
     * Removes only when the stored value is the same object or equals the given one; null matches
     * only a null value.
     */
    public final boolean remove(final Object key, final Object value) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            final Object nValue = valueAt(index);
            if (value == nValue || (value != null && value.equals(nValue))) {
                removeAt(index);
                return true;
            }
        }
        return false;
    }

    /**
     * The value is swapped only when the current one matches oldValue by the same rule as
     * remove(key, value).
     */
    public final boolean replace(final Object key, final Object oldValue, final Object newValue) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            final Object nValue = valueAt(index);
            if (nValue == oldValue || (oldValue != null && oldValue.equals(nValue))) {
                array[(index << 1) + 1] = newValue;
                return true;
            }
        }
        return false;
    }

    public final int size() {
        return size;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }

        // Pre-sizes about 28 characters per entry; references to the map itself print as "(this
        // Map)" so a self-containing map does not recurse.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = keyAt(i);
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }


    public final Object remove(final Object key) {
        final int index = indexOfKey(key);
        // Returns null both for a missing key and for a key that mapped to null.
        return index >= 0 ? removeAt(index) : null;
    }

    public final Object replace(final Object key, final Object value) {
        final int index = indexOfKey(key);
        if (index >= 0) {
            final int ix = (index << 1) + 1;
            final Object oldValue = array[ix];
            array[ix] = value;
            return oldValue;
        }
        return null;
    }


    /**
     * The new map starts empty, so after ensureCapacity both arrays are bulk-copied, keeping the
     * source's hash order without re-sorting.
     */
    public ArrayMap(ArrayMap map) {
        this();
        final int N = map.size;
        ensureCapacity(N);
        if (size == 0) {
            if (N > 0) {
                System.arraycopy(map.hashes, 0, hashes, 0, N);
                System.arraycopy(map.array, 0, array, 0, N << 1);
                size = N;
            }
        } else {
            for (int i = 0; i < N; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    /**
     * Capacity 4 or 8 may reuse pooled arrays; 0 shares the empty arrays so nothing is allocated
     * until the first put.
     */
    public ArrayMap(final int capacity) {
        if (capacity == 0) {
            hashes = MediaUtil.EMPTY_INTS;
            array = MediaUtil.EMPTY_OBJECTS;
        } else {
            allocArrays(capacity);
        }
        size = 0;
    }

    public ArrayMap() {
        hashes = MediaUtil.EMPTY_INTS;
        array = MediaUtil.EMPTY_OBJECTS;
        size = 0;
    }
}
