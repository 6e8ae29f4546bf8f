/*
 * Walks a chain of CacheEntry links from a starting entry, following nextEvictable for kind 0 and
 * nextExpirable for any other kind.
 */
package unnamed;

import com.google.common.collect.AbstractSequentialIterator;

import java.util.AbstractQueue;

public final class QueueIterator extends AbstractSequentialIterator {
    public final int kind;
    public final AbstractQueue queue;

    public QueueIterator(AbstractQueue queue, CacheEntry cacheEntry, int kind) {
        super(cacheEntry);
        this.kind = kind;
        this.queue = queue;
    }

    @Override
    public final Object computeNext(Object previous) {
        int kind = this.kind;
        CacheEntry candidate = null;
        AbstractQueue consumersQueue = this.queue;
        switch (kind) {
            case 0:
                CacheEntry nextEvictableEntry = ((CacheEntry) previous).nextEvictable();
                if (nextEvictableEntry != ((com.google.common.cache.g) consumersQueue).b) {
                    candidate = nextEvictableEntry;
                }
                return candidate;
            default:
                CacheEntry nextExpirableEntry = ((CacheEntry) previous).nextExpirable();
                if (nextExpirableEntry != ((com.google.common.cache.g) consumersQueue).b) {
                    candidate = nextExpirableEntry;
                }
                return candidate;
        }
    }
}
