/*
 * Wraps a NavigableSet in Guava's ForwardingNavigableSet, so reads and removals pass through to
 * the wrapped set while add and addAll throw UnsupportedOperationException. Each head, sub, tail
 * and descending view is wrapped with the Maps remove-only wrappers, so views taken from this set
 * refuse additions too. The wrapped set reaches every forwarded call through delegate().
 */
package unnamed;

import com.google.common.collect.ForwardingNavigableSet;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class RemoveOnlyNavigableSet extends ForwardingNavigableSet {

    public final NavigableSet wrapped;

    public RemoveOnlyNavigableSet(NavigableSet wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean add(Object element) {
        // This throws even when the element is already present, so callers can never grow the set
        // through this wrapper.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return Maps.removeOnlySortedSet(super.headSet(toElement));
    }

    public SortedSet subSet(Object fromElement, Object toElement) {
        return Maps.removeOnlySortedSet(super.subSet(fromElement, toElement));
    }

    public SortedSet tailSet(Object fromElement) {
        return Maps.removeOnlySortedSet(super.tailSet(fromElement));
    }

    public NavigableSet headSet(Object toElement, boolean inclusive) {
        return Maps.removeOnlyNavigableSet(super.headSet(toElement, inclusive));
    }

    public NavigableSet subSet(
            Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        return Maps.removeOnlyNavigableSet(
                super.subSet(fromElement, fromInclusive, toElement, toInclusive));
    }

    public NavigableSet tailSet(Object fromElement, boolean inclusive) {
        return Maps.removeOnlyNavigableSet(super.tailSet(fromElement, inclusive));
    }

    public NavigableSet descendingSet() {
        return Maps.removeOnlyNavigableSet(super.descendingSet());
    }

    /**
     * Every inherited forwarding method reads the set through here, so it must keep returning the
     * wrapped field.
     */
    @Override public NavigableSet delegate() {
        return wrapped;
    }
}
