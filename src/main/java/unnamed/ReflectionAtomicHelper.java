/*
 * Atomic helper built on field updaters that act on fields of the state object passed in. One
 * updater publishes the waiter set by compare-and-set, keeping the first value stored. The other
 * atomically decrements the remaining counter and returns the new value.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReflectionAtomicHelper extends AggregateStateHelper {
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicIntegerFieldUpdater remainingUpdater;

    public ReflectionAtomicHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicIntegerFieldUpdater atomicIntegerFieldUpdater) {
        this.waitersUpdater = atomicReferenceFieldUpdater;
        this.remainingUpdater = atomicIntegerFieldUpdater;
    }

    @Override
    public final void addPending(com.google.common.util.concurrent.u state, Set set) {
        // Only the first set is published; stop once another thread has set one.
        while (!this.waitersUpdater.compareAndSet(state, null, set) && this.waitersUpdater.get(state) == null) {
        }
    }

    @Override
    public final int countPending(com.google.common.util.concurrent.u state) {
        // Returns the value after the decrement, e.g. a counter at 1 returns 0 and a counter at 3
        // returns 2.
        return this.remainingUpdater.decrementAndGet(state);
    }
}
