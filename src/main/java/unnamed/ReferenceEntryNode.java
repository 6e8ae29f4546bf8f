/*
 * Cache entry node whose single set of fields serves one of two roles, chosen by variant: in
 * variant 0 they hold the access time and the access-queue links, and in variant 1 the same fields
 * hold the write time and the write-queue links. Each accessor outside the chosen role falls back
 * to ReferenceEntryBase.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class ReferenceEntryNode extends ReferenceEntryBase {
    /**
     * 0 selects access-order bookkeeping and 1 selects write-order bookkeeping; any other value
     * makes every override here defer to the base class.
     */
    public final int variant;
    /**
     * Volatile, so a time stored by one thread is seen by readers on other threads. In variant 1
     * this field holds the write time, despite its name.
     */
    public volatile long accessTime;
    /**
     * Together with previousInAccessOrder, this forms the write-order queue links in variant 1 and
     * the access-order queue links in variant 0.
     */
    public CacheEntry nextInAccessOrder;
    public CacheEntry previousInAccessOrder;

    public ReferenceEntryNode(ReferenceQueue queue, Object key, int hash, CacheEntry next, int variant) {
        // hash, next, key and queue are passed to ReferenceEntryBase unchanged.
        super(hash, next, key, queue);
        this.variant = variant;
    }

    @Override
    public CacheEntry getNextInAccessQueue() {
        // For example, a variant 0 node answers getAccessTime from its own field but getWriteTime
        // from the base class; a variant 1 node does the reverse.
        switch (this.variant) {
            case 0:
                return this.nextInAccessOrder;
            default:
                return super.getNextInAccessQueue();
        }
    }

    @Override
    public long getWriteTime() {
        switch (this.variant) {
            case 1:
                return this.accessTime;
            default:
                return super.getWriteTime();
        }
    }

    @Override
    public void setNextInWriteQueue(CacheEntry cacheEntry) {
        switch (this.variant) {
            case 1:
                this.nextInAccessOrder = cacheEntry;
                return;
            default:
                super.setNextInWriteQueue(cacheEntry);
                return;
        }
    }

    @Override
    public void setPreviousInWriteQueue(CacheEntry cacheEntry) {
        switch (this.variant) {
            case 1:
                this.previousInAccessOrder = cacheEntry;
                return;
            default:
                super.setPreviousInWriteQueue(cacheEntry);
                return;
        }
    }

    @Override
    public void setAccessTime(long j) {
        switch (this.variant) {
            case 0:
                this.accessTime = j;
                return;
            default:
                super.setAccessTime(j);
                return;
        }
    }

    @Override
    public void setNextInAccessQueue(CacheEntry cacheEntry) {
        switch (this.variant) {
            case 0:
                this.nextInAccessOrder = cacheEntry;
                return;
            default:
                super.setNextInAccessQueue(cacheEntry);
                return;
        }
    }

    @Override
    public CacheEntry getPreviousInWriteQueue() {
        switch (this.variant) {
            case 1:
                return this.previousInAccessOrder;
            default:
                return super.getPreviousInWriteQueue();
        }
    }

    @Override
    public long getAccessTime() {
        switch (this.variant) {
            case 0:
                return this.accessTime;
            default:
                return super.getAccessTime();
        }
    }

    @Override
    public void setWriteTime(long j) {
        switch (this.variant) {
            case 1:
                this.accessTime = j;
                return;
            default:
                super.setWriteTime(j);
                return;
        }
    }

    @Override
    public CacheEntry getPreviousInAccessQueue() {
        switch (this.variant) {
            case 0:
                return this.previousInAccessOrder;
            default:
                return super.getPreviousInAccessQueue();
        }
    }

    @Override
    public void setPreviousInAccessQueue(CacheEntry cacheEntry) {
        switch (this.variant) {
            case 0:
                this.previousInAccessOrder = cacheEntry;
                return;
            default:
                super.setPreviousInAccessQueue(cacheEntry);
                return;
        }
    }

    @Override
    public CacheEntry getNextInWriteQueue() {
        switch (this.variant) {
            case 1:
                return this.nextInAccessOrder;
            default:
                return super.getNextInWriteQueue();
        }
    }
}
