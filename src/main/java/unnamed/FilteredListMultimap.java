/*
 * List-typed view of a filtered multimap: it hands the delegate and predicate to
 * FilteredMultimapBase and casts the collections returned by that base's get, removeAll and
 * replaceValues to List.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

public final class FilteredListMultimap extends FilteredMultimapBase implements ListMultimap {
    @Override
    public final Multimap unwrap() {
        // The cast requires the delegate to be a ListMultimap; any other delegate throws
        // ClassCastException here.
        return (ListMultimap) this.delegate;
    }

    public final List get(Object obj) {
        return (List)super.get(obj);
    }

    public final List removeAll(Object obj) {
        return (List)super.removeAll(obj);
    }

    public final List replaceValues(Object obj, Iterable iterable) {
        return (List)super.replaceValues(obj, iterable);
    }

    public FilteredListMultimap(Multimap multimap, Predicate predicate) {
        super(multimap, predicate);
    }
}
