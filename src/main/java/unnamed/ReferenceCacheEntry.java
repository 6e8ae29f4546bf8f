/*
 * A cache entry that holds its value through a reference registered with a ReferenceQueue. It adds
 * links for two doubly linked lists, one ordered by access and one by write, plus a timestamp for
 * each. The getters and setters only read and assign these fields, so keeping the lists consistent
 * is left to the caller.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCacheEntry extends ReferenceEntryBase {
   public CacheEntry nextInAccessQueue;
   public CacheEntry previousInAccessQueue;
   /**
    * Volatile, so a time written by one thread is seen by others reading without a lock; the queue
    * links are not volatile.
    */
   public volatile long accessTime;
   public CacheEntry nextInWriteQueue;
   public CacheEntry previousInWriteQueue;
   public volatile long writeTime;

   @Override
   public final CacheEntry getNextInAccessQueue() {
      return this.nextInAccessQueue;
   }

   @Override
   public final long getWriteTime() {
      return this.writeTime;
   }

   @Override
   public final void setPreviousInAccessQueue(CacheEntry entry) {
      this.previousInAccessQueue = entry;
   }

   public ReferenceCacheEntry(int hash, CacheEntry next, Object referent, ReferenceQueue queue) {
      super(hash, next, referent, queue);
   }

   @Override
   public final void setPreviousInWriteQueue(CacheEntry entry) {
      this.previousInWriteQueue = entry;
   }

   @Override
   public final void setAccessTime(long time) {
      this.accessTime = time;
   }

   @Override
   public final void setNextInAccessQueue(CacheEntry entry) {
      this.nextInAccessQueue = entry;
   }

   @Override
   public final CacheEntry getPreviousInWriteQueue() {
      return this.previousInWriteQueue;
   }

   @Override
   public final long getAccessTime() {
      return this.accessTime;
   }

   @Override
   public final void setWriteTime(long time) {
      this.writeTime = time;
   }

   @Override
   public final CacheEntry getNextInWriteQueue() {
      return this.nextInWriteQueue;
   }

   @Override
   public final void setNextInWriteQueue(CacheEntry entry) {
      this.nextInWriteQueue = entry;
   }

   @Override
   public final CacheEntry getPreviousInAccessQueue() {
      return this.previousInAccessQueue;
   }
}
