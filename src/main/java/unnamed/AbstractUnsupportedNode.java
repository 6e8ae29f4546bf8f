/*
 * Base CacheEntry in which every accessor and mutator throws UnsupportedOperationException. A
 * subclass overrides only the links, timestamps, key, hash and reference it actually stores. Any
 * other call then fails at once instead of quietly returning a default value.
 */
package unnamed;

public abstract class AbstractUnsupportedNode implements CacheEntry {
    /**
     * Chain link to the next entry. A subclass that stores entries in a chain must override this.
     */
    @Override
    public CacheEntry getNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReferenceEntry getReference() {
        throw new UnsupportedOperationException();
    }

    /**
     * The access-queue and write-queue getters and setters all throw. A subclass that keeps one of
     * these queues needs to override that queue's next and previous getters and setters together,
     * because any it leaves out still throw during traversal.
     */
    @Override
    public CacheEntry getNextInAccessQueue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReference(ReferenceEntry referenceEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * The access-time and write-time getters and setters also throw. A subclass without timestamps
     * must never be asked for them.
     */
    @Override
    public long getAccessTime() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setNextInAccessQueue(CacheEntry cacheEntry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setPreviousInAccessQueue(CacheEntry cacheEntry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getHash() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAccessTime(long time) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setNextInWriteQueue(CacheEntry cacheEntry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CacheEntry getPreviousInAccessQueue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getWriteTime() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setWriteTime(long time) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CacheEntry getNextInWriteQueue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setPreviousInWriteQueue(CacheEntry cacheEntry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CacheEntry getPreviousInWriteQueue() {
        throw new UnsupportedOperationException();
    }
}
