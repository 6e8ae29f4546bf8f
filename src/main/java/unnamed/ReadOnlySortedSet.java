/*
 * Wraps a sorted set so that add and addAll throw UnsupportedOperationException, while reads and
 * removals pass through to the wrapped set. Range views are wrapped again with
 * Maps.removeOnlySortedSet, so they refuse additions too.
 */
package unnamed;

import com.google.common.collect.ForwardingSortedSet;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.SortedSet;

public final class ReadOnlySortedSet extends ForwardingSortedSet {
    public final SortedSet delegateSet;

    public ReadOnlySortedSet(SortedSet set) {
        super();
        delegateSet = set;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        return Maps.removeOnlySortedSet(super.headSet(toElement));
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return Maps.removeOnlySortedSet(super.subSet(fromElement, toElement));
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return Maps.removeOnlySortedSet(super.tailSet(fromElement));
    }

    /**
     * Every inherited forwarding method acts on the set given to the constructor, so changes made
     * to that set show through this view.
     */
    @Override
    public final SortedSet delegate() {
        return delegateSet;
    }
}
