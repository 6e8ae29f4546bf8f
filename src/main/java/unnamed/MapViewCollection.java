/*
 * A collection view over one of six map types, with the kind fixing the cast, the element source
 * and which bulk operations are overridden. Kinds 0 and 4 wrap a FilteredMultimapView, 1 a
 * SetBackedMap, 2 an IteratorBasedMap, 3 an EntryIterableMap, and any other kind a j5. Operations
 * that are not overridden for a kind fall back to AbstractViewCollection, which builds them from
 * iterator() and map(). So iterator() and map() must agree on the backing map for every kind.
 */
package unnamed;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewCollection extends AbstractViewCollection {
    public final Map backingMap;
    /**
     * The kind must match the runtime type of the map, or the first cast below throws.
     */
    public final int kind;

    public MapViewCollection(int kind, Map map) {
        this.kind = kind;
        this.backingMap = map;
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Map map = this.backingMap;
        switch (i) {
            case 0:
                return new ContextHolder(this);
            case 1: {
                SetBackedMap setMap = (SetBackedMap) map;
                // Entries are produced lazily, pairing each element of the backing set with the
                // map's function.
                return Maps.asMapEntryIterator(setMap.backingSet(), setMap.function);
            }
            case 2:
                return ((IteratorBasedMap) map).entryIterator();
            case 3:
                return ((EntryIterableMap) map).entrySetIterator();
            case 4:
                // Entries for kind 4 are keyed by the multimap's key set, with values computed
                // through KindFunction.
                return Maps.asMapEntryIterator(((FilteredMultimapView) map).multimap.keySet(), new KindFunction(5, this));
            default:
                return ((com.google.common.collect.j5) map).a();
        }
    }

    @Override
    public final Map map() {
        switch (this.kind) {
            case 0:
                return (FilteredMultimapView) this.backingMap;
            case 1:
                return (SetBackedMap) this.backingMap;
            case 2:
                return (IteratorBasedMap) this.backingMap;
            case 3:
                return (EntryIterableMap) this.backingMap;
            case 4:
                return (FilteredMultimapView) this.backingMap;
            default:
                return (com.google.common.collect.j5) this.backingMap;
        }
    }

    @Override
    public boolean remove(Object obj) {
        boolean removed;
        switch (this.kind) {
            case 4:
                // The contains check comes first, so a non-entry or an absent entry returns false
                // without touching the map and without a failed cast.
                if (contains(obj)) {
                    Map.Entry entry = (Map.Entry) obj;
                    Objects.requireNonNull(entry);
                    ((FilteredMultimapView) this.backingMap).multimap.keySet().remove(entry.getKey());
                    removed = true;
                } else {
                    removed = false;
                }
                break;
            default:
                return super.remove(obj);
        }
        return removed;
    }

    @Override
    public boolean removeAll(Collection collection) {
        boolean changed;
        switch (this.kind) {
            case 0:
                // Kind 0 turns the bulk removal into one predicate pass over the filtered multimap
                // instead of one removal per element.
                changed = ((FilteredMultimap) ((FilteredMultimapView) this.backingMap).multimap).removeEntriesIf(Predicates.in(collection));
                break;
            default:
                return super.removeAll(collection);
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        boolean changed;
        switch (this.kind) {
            case 0:
                // The predicate is negated for retain: retainAll of {e1} removes every entry not
                // equal to e1.
                changed = ((FilteredMultimap) ((FilteredMultimapView) this.backingMap).multimap).removeEntriesIf(Predicates.not(Predicates.in(collection)));
                break;
            case 5:
                changed = ((com.google.common.collect.j5) this.backingMap).b(Predicates.not(Predicates.in(collection)));
                break;
            default:
                changed = super.retainAll(collection);
                break;
        }
        return changed;
    }

    @Override
    public int size() {
        int size;
        switch (this.kind) {
            case 0:
                // Kind 0 has no stored count, so each call walks the whole iterator, which takes
                // time in proportion to the number of entries.
                size = Iterators.size(new ContextHolder(this));
                break;
            case 5:
                size = Iterators.size(((com.google.common.collect.j5) this.backingMap).a());
                break;
            default:
                return super.size();
        }
        return size;
    }

    @Override
    public boolean isEmpty() {
        boolean empty;
        switch (this.kind) {
            case 5:
                // Only the first element is looked at, so this check stays cheap where size()
                // would count everything.
                empty = !((com.google.common.collect.j5) this.backingMap).a().hasNext();
                break;
            default:
                return super.isEmpty();
        }
        return empty;
    }
}
