/*
 * Set over a collection filtered by a Guava predicate. Equality and hashing follow the Set
 * contract through Guava's Sets helpers, so it equals any Set holding the same elements.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

public class FilteringSet extends FilteringCollection implements Set {
    @Override
    public final boolean equals(Object object) {
        return Sets.equalsImpl(this, object);
    }

    @Override
    public final int hashCode() {
        return Sets.hashCodeImpl(this);
    }

    public FilteringSet(Collection collection, Predicate predicate) {
        super(collection, predicate);
    }
}
