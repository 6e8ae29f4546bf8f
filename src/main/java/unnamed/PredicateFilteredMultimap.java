/*
 * A live view of a Guava multimap that shows only entries accepted by the predicate; reads and
 * writes go through to the underlying multimap. Entries, per-key values and keys are derived from
 * filtered views of the backing data, so size and containsKey are recomputed on every call. Clear,
 * removeAll and removeEntriesIf remove only matching entries, and unmatched ones stay in the
 * backing multimap.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PredicateFilteredMultimap extends MultimapView implements FilteringMultimap {
    public final Multimap unfiltered;
    public final Predicate predicate;

    /**
     * Sets are filtered with Sets.filter, so set views keep set semantics, while every other
     * collection goes through Collections2.filter; both return live views.
     */
    public static Collection filterCollection(Collection collection, Predicate predicate) {
        Collection filter;
        if (collection instanceof Set) {
            filter = Sets.filter((Set) collection, predicate);
        } else {
            filter = Collections2.filter(collection, predicate);
        }
        return filter;
    }

    public PredicateFilteredMultimap(Multimap multimap, Predicate predicate) {
        super(0);
        // A null multimap or predicate throws NullPointerException at construction.
        this.unfiltered = Preconditions.checkNotNull(multimap);
        this.predicate = Preconditions.checkNotNull(predicate);
    }

    @Override
    public Multimap getUnfilteredMultimap() {
        return this.unfiltered;
    }

    @Override
    public final Predicate getPredicate() {
        return this.predicate;
    }

    @Override
    public final Map createAsMap() {
        return new FilteredAsMap(this);
    }

    @Override
    public final void clear() {
        // Clearing through the filtered entries removes only matching entries from the backing
        // multimap.
        entries().clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (asMap().get(obj) != null) {
            return true;
        }
        return false;
    }

    @Override
    public Collection createEntries() {
        return filterCollection(this.unfiltered.entries(), this.predicate);
    }

    @Override
    public final Set createKeySet() {
        return asMap().keySet();
    }

    @Override
    public final Multiset createKeys() {
        return new com.google.common.collect.s0(this);
    }

    @Override
    public final Collection createValues() {
        return new FilteredValues(this);
    }

    /**
     * For each key, the values that pass the entry filter are offered to the given predicate as a
     * key and collection pair. When it accepts, the key is removed entirely if every value
     * matched, or else only the matching values are cleared. Example: k to [a, b] with only a
     * passing leaves k to [b]. The method returns true if anything was removed.
     */
    public final boolean removeEntriesIf(Predicate predicate) {
        boolean z = false;
        Iterator it = this.unfiltered.asMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Collection filterCollection = filterCollection((Collection) entry.getValue(), new KeyValuePredicate(this, key));
            if (!(filterCollection.isEmpty() || !predicate.apply(Maps.immutableEntry(key, filterCollection)))) {
                if (filterCollection.size() == ((Collection) entry.getValue()).size()) {
                    it.remove();
                } else {
                    filterCollection.clear();
                }
                z = true;
            }
        }
        return z;
    }

    @Override
    public final Iterator entryIterator() {
        throw new AssertionError("should never be called");
    }

    @Override
    public Collection get(Object obj) {
        // Returns a live view of the key's values, each checked together with this key.
        return filterCollection(this.unfiltered.get(obj), new KeyValuePredicate(this, obj));
    }

    @Override
    public Collection removeAll(Object obj) {
        // If nothing matched the key, the result is an empty set when the backing multimap is a
        // SetMultimap and an empty list otherwise.
        return MoreObjects.firstNonNull((Collection) asMap().remove(obj), this.unfiltered instanceof SetMultimap ? Collections.EMPTY_SET : Collections.EMPTY_LIST);
    }

    @Override
    public final int size() {
        // Counted by walking the filtered entries on each call.
        return entries().size();
    }
}
