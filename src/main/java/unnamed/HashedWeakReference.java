/*
 * Cache reference entry that keeps the hash it was created with; copyFor builds a new reference
 * for a given queue, value and entry that carries the same hash.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * Reference that keeps the hash it was created with.
 */
public final class HashedWeakReference extends NodeSoftReference {
    public final int hash;

    public HashedWeakReference(int hash, CacheEntry entry, Object value, ReferenceQueue referenceQueue) {
        super(referenceQueue, value, entry);
        this.hash = hash;
    }

    @Override
    public final int getHash() {
        return this.hash;
    }

    @Override
    public final ReferenceEntry copyFor(ReferenceQueue referenceQueue, Object value, CacheEntry entry) {
        // The stored hash, not one recomputed from the value, goes into the copy.
        return new HashedWeakReference(this.hash, entry, value, referenceQueue);
    }
}
