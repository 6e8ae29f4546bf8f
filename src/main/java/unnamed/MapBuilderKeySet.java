/*
 * Presents the keys of a kotlin MapBuilder as a live mutable set. Size, contains, isEmpty and
 * clear read or change the map directly, and iteration uses MapBuilderIterator with selector 1.
 * Adding is rejected. Removal calls the map's i() first, then works by index.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;

public final class MapBuilderKeySet extends AbstractMutableSetBase {

    public final MapBuilder map;

    public MapBuilderKeySet(MapBuilder map) {
        super(0);
        this.map = map;
    }

    @Override
    public final int getSize() {
        return map.size();
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // A null argument throws NullPointerException here rather than
        // UnsupportedOperationException.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    /**
     * Clearing the key set empties the whole map, values included.
     */
    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return map.containsKey(element);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapBuilderIterator(map, 1);
    }

    /**
     * n returns a negative value for an absent key, which gives false without a change. Otherwise
     * u removes that index.
     */
    @Override
    public final boolean remove(Object element) {
        MapBuilder builder = map;
        builder.i();
        int index = builder.n(element);
        if (index < 0) {
            return false;
        }
        builder.u(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // Null is rejected before i() runs. The superclass then does the element-by-element work.
        collection.getClass();
        map.i();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        map.i();
        return super.retainAll(collection);
    }
}
