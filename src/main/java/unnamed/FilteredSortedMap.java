/*
 * Presents a sorted map limited to the entries its predicate accepts, reading through to the
 * backing sorted map. Range views wrap the matching range of the backing map with the same
 * predicate. firstKey uses the filtered key set, and lastKey walks back from the backing map's
 * last key.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public final class FilteredSortedMap extends FilteredMapBase implements SortedMap {
    public FilteredSortedMap(final Map map, final Predicate predicate) {
        super(map, predicate);
    }

    @Override
    public final Set createKeySet() {
        // The key set is a SortedKeySetView, which firstKey and keySet rely on when they cast to
        // SortedSet.
        return new SortedKeySetView(this);
    }

    public final Comparator comparator() {
        return ((SortedMap)super.backingMap).comparator();
    }

    public final Object firstKey() {
        return ((SortedSet)super.keySet()).iterator().next();
    }

    public final SortedMap headMap(final Object o) {
        return new FilteredSortedMap(((SortedMap)super.backingMap).headMap(o), super.predicate);
    }

    public final Set keySet() {
        return (SortedSet)super.keySet();
    }

    public final Object lastKey() {
        // Walks backward: if the last key fails the predicate, the search narrows to keys strictly
        // below it and retries. With keys 1, 2, 3 where only 1 matches, it tests 3, then 2, and
        // returns 1. If nothing matches, lastKey on an empty head map throws
        // NoSuchElementException.
        SortedMap sortedMap = (SortedMap)super.backingMap;
        Object key;
        while (true) {
            key = sortedMap.lastKey();
            if (this.matches(key, super.backingMap.get(key))) {
                break;
            }
            sortedMap = ((SortedMap)super.backingMap).headMap(key);
        }
        return key;
    }

    public final SortedMap subMap(final Object o, final Object o2) {
        return new FilteredSortedMap(((SortedMap)super.backingMap).subMap(o, o2), super.predicate);
    }

    public final SortedMap tailMap(final Object o) {
        return new FilteredSortedMap(((SortedMap)super.backingMap).tailMap(o), super.predicate);
    }
}
