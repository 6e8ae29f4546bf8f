/*
 * Set view over a BackingCollection; equals and hashCode use Guava's Set-contract helpers, so the
 * view equals any Set with the same elements.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public final class ImmutableSetWrapper extends CollectionView implements Set {
	@Override
	public final boolean equals(Object other) {
		return Sets.equalsImpl(this, other);
	}

	@Override
	public final int hashCode() {
		return Sets.hashCodeImpl(this);
	}

	public ImmutableSetWrapper(BackingCollection backing) {
		super(backing);
	}
}
