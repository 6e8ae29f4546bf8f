/*
 * Declares the atomic operations on a future of type f: setting waiter links and threads,
 * compare-and-set of its listeners, waiters and value, and get-and-set of its listeners and
 * waiters. Concrete subclasses decide how each step is performed.
 */
package unnamed;

public abstract class AtomicHelper {
    public abstract void setNextWaiter(Waiter waiter, Waiter waiter2);

    public abstract void setWaiterThread(Waiter waiter, Thread thread);

    public abstract boolean casListeners(com.google.android.gms.internal.play_billing.f future, Listener listener, Listener listener2);

    public abstract Listener getAndSetListeners(com.google.android.gms.internal.play_billing.f future, Listener listener);

    public abstract Waiter getAndSetWaiters(com.google.android.gms.internal.play_billing.f future);

    public abstract boolean casValue(com.google.android.gms.internal.play_billing.f future, Object expect, Object update);

    public abstract boolean casWaiters(com.google.android.gms.internal.play_billing.f future, Waiter waiter, Waiter waiter2);

}
