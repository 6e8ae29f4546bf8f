/*
 * NavigableSet view showing only the elements of the backing set unfiltered that satisfy
 * predicate, built from Guava helpers. Point queries narrow the backing set to a head or tail
 * view, then return the first match in the right direction, or null if none. Methods that return
 * views wrap the narrowed backing view in Sets.filter, so the predicate keeps applying. The
 * constructor takes any Collection, but each method casts it to NavigableSet, so callers must pass
 * one.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Iterator;
import java.util.NavigableSet;

public final class FilteredNavigableSet extends FilteredCollection implements NavigableSet {
    public FilteredNavigableSet(Collection collection, Predicate predicate) {
        super(collection, predicate);
    }

    @Override // java.util.NavigableSet
    public final Object ceiling(Object element) {
        // For a backing set {1, 2, 3, 4} that keeps even numbers, ceiling(3) searches {3, 4} and
        // returns 4.
        return Iterables.find(((NavigableSet) this.unfiltered).tailSet(element, true), this.predicate, null);
    }

    @Override // java.util.NavigableSet
    public final Iterator descendingIterator() {
        return Iterators.filter(((NavigableSet) this.unfiltered).descendingIterator(), this.predicate);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet descendingSet() {
        return Sets.filter(((NavigableSet) this.unfiltered).descendingSet(), this.predicate);
    }

    @Override // java.util.NavigableSet
    public final Object floor(Object element) {
        // Scans the inclusive head set from the top down; with the same set, floor(3) checks 3
        // then 2 and returns 2.
        return Iterators.find(((NavigableSet) this.unfiltered).headSet(element, true).descendingIterator(), this.predicate, null);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        return Sets.filter(((NavigableSet) this.unfiltered).headSet(toElement, inclusive), this.predicate);
    }

    @Override // java.util.NavigableSet
    public final Object higher(Object element) {
        return Iterables.find(((NavigableSet) this.unfiltered).tailSet(element, false), this.predicate, null);
    }

    @Override // java.util.SortedSet
    public final Object last() {
        // Passes no default, so unlike floor and lower it throws NoSuchElementException when no
        // element matches.
        return Iterators.find(((NavigableSet) this.unfiltered).descendingIterator(), this.predicate);
    }

    @Override // java.util.NavigableSet
    public final Object lower(Object element) {
        return Iterators.find(((NavigableSet) this.unfiltered).headSet(element, false).descendingIterator(), this.predicate, null);
    }

    @Override // java.util.NavigableSet
    public final Object pollFirst() {
        // Removes and returns the lowest matching element from the backing set. Lower elements
        // that fail the predicate stay; it returns null if nothing matches.
        return Iterables.removeFirstMatching((NavigableSet) this.unfiltered, this.predicate);
    }

    @Override // java.util.NavigableSet
    public final Object pollLast() {
        // Removes through the descending view, so the removal reaches the backing set.
        return Iterables.removeFirstMatching(((NavigableSet) this.unfiltered).descendingSet(), this.predicate);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        return Sets.filter(((NavigableSet) this.unfiltered).subSet(fromElement, fromInclusive, toElement, toInclusive), this.predicate);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        return Sets.filter(((NavigableSet) this.unfiltered).tailSet(fromElement, inclusive), this.predicate);
    }
}
