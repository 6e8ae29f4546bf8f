/*
 * A cache value holder that keeps its value behind a soft reference registered on a queue and
 * paired with its cache entry. The garbage collector may clear the value under memory pressure,
 * and the queue then receives the reference.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class NodeSoftReference extends SoftReference implements CacheValueRef {
   public final CacheEntry node;

   public NodeSoftReference(ReferenceQueue queue, Object referent, CacheEntry node) {
      super(referent, queue);
      this.node = node;
   }

   @Override
   public final boolean isActive() {
      return true;
   }

   @Override
   public final CacheEntry getEntry() {
      return this.node;
   }

   @Override
   public final void onValueReplaced(Object value) {
   }

   @Override
   public int getWeight() {
      // Every value counts with a weight of 1.
      return 1;
   }

   @Override
   public final boolean isLoading() {
      // Never reports loading, because the value is supplied at construction.
      return false;
   }

   @Override
   public final Object getValue() {
      // Returns null once the collector has cleared the referent.
      return this.get();
   }

   @Override
   public CacheValueRef copyFor(ReferenceQueue queue, Object referent, CacheEntry node) {
      return new NodeSoftReference(queue, referent, node);
   }
}
