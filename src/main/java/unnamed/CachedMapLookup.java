/*
 * Looks up values in a map, trying first a single cached entry whose key must be the identical
 * object, not merely an equal one.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Map;

public class CachedMapLookup {
    public final Map map;
    public transient volatile Map.Entry lastEntry;

    public CachedMapLookup(Map map) {
        this.map = Preconditions.checkNotNull(map);
    }

    public void clearLastEntry() {
        this.lastEntry = null;
    }

    /**
     * A cache hit answers true at once. Otherwise, including a cached entry whose value is null,
     * the map decides.
     */
    public final boolean containsKey(Object obj) {
        return getCachedValue(obj) != null || this.map.containsKey(obj);
    }

    public Object get(Object obj) {
        Preconditions.checkNotNull(obj);
        Object cachedObj = getCachedValue(obj);
        if (cachedObj != null) {
            return cachedObj;
        }
        Preconditions.checkNotNull(obj);
        return map.get(obj);
    }

    // Returns the value of the last entry when its key is the very same object.
    public Object getCachedValue(Object key) {
        // Reading the volatile field once keeps the key check and the returned value from the same
        // entry, even if another thread replaces it meanwhile.
        Map.Entry entry = this.lastEntry;
        return entry != null && entry.getKey() == key ? entry.getValue() : null;
    }
}
