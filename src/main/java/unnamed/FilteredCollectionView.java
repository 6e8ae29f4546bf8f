/*
 * Collection view whose removals act on a backing map, not only on the delegate. The type field is
 * fixed by the constructor and picks which map class source is cast to. Type 0 removes entries
 * from a FilteredEntryMap's filtered multimap by a key predicate. Type 1 goes through
 * EntryValidator helpers on a validated map. Any other type falls back to ForwardingCollection2 or
 * to the j5 source. In the second constructor the source is also the delegate, so reads and
 * removals use one object.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.AbstractMap;
import java.util.Collection;

public class FilteredCollectionView extends ForwardingCollection2 {
    /**
     * Values 0 and 1 pick the special branches; the first constructor sets 2, and any other value
     * takes the default branches.
     */
    public final int type;
    public final AbstractMap source;

    /**
     * Always type 2, so removeAll goes to the superclass, while retainAll and remove act on
     * source, which can be a different object from delegate.
     */
    public FilteredCollectionView(com.google.common.collect.j5 source, com.google.common.collect.j5 delegate) {
        super(delegate);
        this.type = 2;
        this.source = source;
    }

    /**
     * type must match the runtime class of source (0 needs a FilteredEntryMap, 1 an
     * EntryValidator), or the casts below throw ClassCastException.
     */
    public FilteredCollectionView(FilterableSource source, int type) {
        super(source);
        this.source = source;
        this.type = type;
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (type) {
            case 0: {
                // The key predicate is lifted to entries, so every entry whose key is in
                // collection is removed, even several entries under one key.
                Predicate keyPredicate = Predicates.in(collection);
                return ((PredicateFilteredMultimap) ((FilteredEntryMap) source).filtered).removeEntriesIf(Maps.keyPredicateOnEntries(keyPredicate));
            }
            case 1: {
                AbstractValidatedMap abstractMap = (EntryValidator) source;
                return EntryValidator.removeAllFrom(abstractMap.map, abstractMap.validator, collection);
            }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (type) {
            case 0: {
                // Negating the membership test removes every entry whose key is not in collection;
                // an empty collection removes them all.
                Predicate keyPredicate = Predicates.not(Predicates.in(collection));
                return ((PredicateFilteredMultimap) ((FilteredEntryMap) source).filtered).removeEntriesIf(Maps.keyPredicateOnEntries(keyPredicate));
            }
            case 1: {
                AbstractValidatedMap abstractMap = (EntryValidator) source;
                return EntryValidator.retainAllFrom(abstractMap.map, abstractMap.validator, collection);
            }
            default: {
                // Maps.keyFunction maps each entry to its key before the negated test, so j5.b
                // gets an entry predicate that is true for entries to drop.
                Predicate keyPredicate = Predicates.compose(Predicates.not(Predicates.in(collection)), Maps.keyFunction());
                return ((com.google.common.collect.j5) source).b(keyPredicate);
            }
        }
    }

    @Override
    public final boolean remove(Object object) {
        switch (type) {
            case 0:
                return ((FilteredEntryMap) source).removeEntry(object) != null;
            case 1: {
                AbstractValidatedMap abstractMap = (EntryValidator) source;
                // The key is checked through the validated map but removed from its backing map,
                // so true means the key was visible through the wrapper.
                if (abstractMap.containsKey(object)) {
                    abstractMap.map.remove(object);
                    return true;
                }
                return false;
            }
            default:
                return ((com.google.common.collect.j5) source).remove(object) != null;
        }
    }

    @Override
    public Object[] toArray() {
        switch (type) {
            case 1:
                // Copies what iterator() yields, so for type 1 the array holds exactly the
                // elements that iteration shows.
                return Lists.newArrayList(iterator()).toArray();
            default:
                return super.toArray();
        }
    }

    @Override
    public Object[] toArray(Object[] array) {
        switch (type) {
            case 1:
                return Lists.newArrayList(iterator()).toArray(array);
            default:
                return super.toArray(array);
        }
    }
}
