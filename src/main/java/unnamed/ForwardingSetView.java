/*
 * Wraps a collection as a Set whose equals and hashCode follow the Set contract through Guava's
 * Sets helpers.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

public final class ForwardingSetView extends CollectionWrapperBase implements Set {
    @Override
    public final boolean equals(Object obj) {
        return Sets.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return Sets.hashCodeImpl(this);
    }

    public ForwardingSetView(Collection collection) {
        super(collection);
    }
}
