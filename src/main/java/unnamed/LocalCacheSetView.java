/*
 * Presents a Guava LocalCache as a live Set of either its entries (mode 0) or its keys (any other
 * mode). Lookups and removals go straight to the cache, so the set reflects and changes the cache
 * without holding its own copy. size, isEmpty and clear delegate likewise, and iteration is handed
 * to a LocalCacheIterator built with the matching mode.
 */
package unnamed;

import com.google.common.cache.LocalCache;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class LocalCacheSetView extends AbstractSet {
    public final int mode; // 0: ENTRY, 1: KEY
    public final LocalCache cache;
    /**
     * Holds the same cache as cache; size, isEmpty and clear go through it.
     */
    public final LocalCache backingCache;

    public LocalCacheSetView(LocalCache set, int mode) {
        this.mode = mode;
        this.cache = set;
        this.backingCache = set;
    }

    @Override
    public final void clear() {
        backingCache.clear();
    }

    @Override
    public final boolean contains(Object o) {
        switch (mode) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    // LocalCache holds no null keys, so the lookup is skipped; a match then needs
                    // a present value that the cache's valueEquivalence deems equal, not plain
                    // equals.
                    if (key == null) {
                        return false;
                    }
                    Object v = cache.get(key);
                    return v != null && cache.valueEquivalence.equivalent(entry.getValue(), v);
                }
                return false;
            default: // KEY
                return cache.containsKey(o);
        }
    }

    @Override
    public final boolean isEmpty() {
        return backingCache.isEmpty();
    }

    @Override
    public final boolean remove(Object o) {
        switch (mode) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    // The two-argument remove deletes the entry only while the key still maps to
                    // that value.
                    return key != null && cache.remove(key, entry.getValue());
                }
                return false;
            default: // KEY
                return cache.remove(o) != null;
        }
    }

    @Override
    public final int size() {
        return backingCache.size();
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new LocalCacheIterator(cache, 0);
            default: // KEY
                return new LocalCacheIterator(cache, 1);
        }
    }

    @Override
    public final Object[] toArray() {
        // Copies by iterating into an ArrayList, so the array length matches the elements actually
        // seen rather than a size that may change during the copy.
        return LocalCache.newArrayList(this).toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return LocalCache.newArrayList(this).toArray(array);
    }
}
