/*
 * Lets a predicate over multiset entries test map entries whose values are collections, by using
 * each collection's size as the entry's count.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;

import java.util.Collection;
import java.util.Map;

public final class EntryPredicateAdapter<K> implements Predicate<Map.Entry<K, Collection<?>>> {
    public final Predicate<? super Multiset.Entry<K>> delegate;

    public EntryPredicateAdapter(Predicate<? super Multiset.Entry<K>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean apply(Map.Entry<K, Collection<?>> input) {
        // The count is the collection's size at call time, so an empty collection is tested as a
        // count of zero.
        return this.delegate.apply(Multisets.immutableEntry(input.getKey(), input.getValue().size()));
    }
}
