/*
 * Supplier that calls delegate once and caches the value using double-checked locking. After the
 * first success, delegate is replaced by the UNINITIALIZED sentinel, which marks the cache as
 * filled.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class MemoizingSupplier implements Supplier {
   public static final Sentinel UNINITIALIZED = new Sentinel(4);
   public volatile Supplier delegate;
   public Object value;

   public Object get() {
      if(this.delegate != UNINITIALIZED) {
         synchronized(this) {
            if(this.delegate != UNINITIALIZED) {
               this.value = this.delegate.get();
               // value is written before this volatile write, so a thread that sees the sentinel
               // without locking also sees value. If delegate.get() throws, this line is skipped
               // and the next call retries.
               this.delegate = UNINITIALIZED;
               return this.value;
            }
         }
      }

      return this.value;
   }

   public String toString() {
      Object shown = this.delegate;
      if(shown == UNINITIALIZED) {
         StringBuilder sb = new StringBuilder();
         sb.append("<supplier that returned ");
         sb.append(this.value);
         sb.append('>');
         shown = sb.toString();
      }

      StringBuilder sb2 = new StringBuilder("Suppliers.memoize(");
      sb2.append(shown);
      sb2.append(")");
      return sb2.toString();
   }
}
