/*
 * Abstract hooks for updating a future's waiter and listener links and its value, as
 * compare-and-set calls that return a success flag and as plain setters.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzo;

public abstract class FutureAtomicHelper {
   /**
    * Each cas method stores update only while the field still holds expect, and reports whether
    * the store happened.
    */
   public abstract boolean casWaiters(zzo future, com.google.android.gms.internal.play_billing.s expect, com.google.android.gms.internal.play_billing.s update);

   public abstract void setNextWaiter(com.google.android.gms.internal.play_billing.s waiter, com.google.android.gms.internal.play_billing.s next);

   public abstract void setWaiterThread(com.google.android.gms.internal.play_billing.s waiter, Thread thread);

   public abstract boolean casListeners(zzo future, ExecutionQueueNode expect, ExecutionQueueNode update);

   public abstract boolean casValue(zzo future, Object expect, Object update);
}
