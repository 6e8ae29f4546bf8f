/*
 * Presents the keys of a FilteredSortedMap as a SortedSet. first and last delegate to the map's
 * firstKey and lastKey. Range views ask the map for the matching head, sub or tail map and return
 * that map's key set, so each view keeps the same filter. The ordering comes from the comparator
 * of the map's unfiltered backing map.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public final class SortedKeySetView extends FilteredCollectionView implements SortedSet {
    public final FilteredSortedMap map;

    public SortedKeySetView(FilteredSortedMap map) {
        super(map, 1);

        this.map = map;
    }

    @Override
    public final Comparator comparator() {
        // Filtering only drops entries and does not reorder them, so the unfiltered map's
        // comparator still describes the order of this set.
        return ((SortedMap)this.map.unfiltered).comparator();
    }

    @Override
    public final Object first() {
        return this.map.firstKey();
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        // The cast assumes headMap on a FilteredSortedMap returns another FilteredSortedMap whose
        // keySet is a SortedSet; subSet and tailSet rely on the same.
        return (SortedSet)((FilteredSortedMap)this.map.headMap(toElement)).keySet();
    }

    @Override
    public final Object last() {
        return this.map.lastKey();
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return (SortedSet)((FilteredSortedMap)this.map.subMap(fromElement, toElement)).keySet();
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return (SortedSet)((FilteredSortedMap)this.map.tailMap(fromElement)).keySet();
    }
}
