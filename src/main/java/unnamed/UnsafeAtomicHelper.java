/*
 * Performs atomic updates on Guava AbstractFuture's waiters, listeners and value fields and on
 * Waiter2's two link fields through sun.misc.Unsafe, using field offsets resolved once at class
 * load. The static block obtains Unsafe directly or through a privileged action, then looks up
 * each offset. Any failure leaves UNSAFE null, and every method dereferences UNSAFE, so the helper
 * works only after fully successful initialization. The compare-and-set methods retry until they
 * succeed or see a different value, and the clear methods swap in sentinel nodes and return what
 * was there.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicAccessor {
    public static final Unsafe UNSAFE;
    public static final long waitersOffset;
    public static final long listenersOffset;
    public static final long valueOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        // Values stay at their defaults when initialization is abandoned
        Unsafe instance = null;
        long waiters = 0L;
        long listeners = 0L;
        long value = 0L;
        long thread = 0L;
        long next = 0L;
        initialize:
        {
            Unsafe unsafe;
            try {
                // Unsafe.getUnsafe throws SecurityException for callers outside the boot class
                // path, so the fallback below obtains it through a privileged action.
                unsafe = Unsafe.getUnsafe();
            } catch (SecurityException tryReflectionInstead) {
                try {
                    unsafe = (Unsafe) AccessController.doPrivileged(new PrivilegedTask(0));
                } catch (PrivilegedActionException e) {
                    ErrorReporter.report("Could not initialize intrinsics", e.getCause());
                    // Leaves the block without setting instance, so UNSAFE becomes null.
                    break initialize;
                }
            }
            try {
                Class<?> abstractFuture = AbstractFuture.class;
                waiters = unsafe.objectFieldOffset(abstractFuture.getDeclaredField("waiters"));
                listeners = unsafe.objectFieldOffset(abstractFuture.getDeclaredField("listeners"));
                value = unsafe.objectFieldOffset(abstractFuture.getDeclaredField("value"));
                // Waiter2's fields a and b are the ones putThread and putNext write through these
                // offsets.
                thread = unsafe.objectFieldOffset(Waiter2.class.getDeclaredField("a"));
                next = unsafe.objectFieldOffset(Waiter2.class.getDeclaredField("b"));
                // Assigned only after all five offsets resolve, so a missing field leaves UNSAFE
                // null even when earlier offsets were found.
                instance = unsafe;
            } catch (NoSuchFieldException e) {
                AckResultListener.onException(e);
            } catch (RuntimeException e) {
                throw e;
            }
        }
        waitersOffset = waiters;
        listenersOffset = listeners;
        valueOffset = value;
        threadOffset = thread;
        nextOffset = next;
        UNSAFE = instance;
    }

    @Override
    public final boolean compareAndSetListeners(AbstractFuture future, ListenerNode expect, ListenerNode update) {
        while (true) {
            // Succeeds only if the field still holds expect by reference identity.
            if (UNSAFE.compareAndSwapObject(future, listenersOffset, expect, update)) {
                return true;
            }
            // Retries only while the field still equals expect; once a different value is seen the
            // method reports false.
            if (UNSAFE.getObject(future, listenersOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean compareAndSetValue(AbstractFuture future, Object expect, Object update) {
        while (true) {
            if (UNSAFE.compareAndSwapObject(future, valueOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(future, valueOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean compareAndSetWaiters(AbstractFuture future, Waiter2 expect, Waiter2 update) {
        while (true) {
            if (UNSAFE.compareAndSwapObject(future, waitersOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(future, waitersOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final ListenerNode clearListeners(AbstractFuture future) {
        ListenerNode prev;
        do {
            prev = future.listeners;
        } while (ListenerNode.SENTINEL != prev && !compareAndSetListeners(future, prev, ListenerNode.SENTINEL));
        return prev;
    }

    @Override
    public final Waiter2 clearWaiters(AbstractFuture future) {
        Waiter2 waiter;
        do {
            waiter = future.waiters;
        } while (Waiter2.SENTINEL != waiter && !compareAndSetWaiters(future, waiter, Waiter2.SENTINEL));
        return waiter;
    }

    @Override
    public final void putNext(Waiter2 node, Waiter2 newValue) {
        // Plain store with no ordering guarantee of its own, unlike the compare-and-swap methods.
        UNSAFE.putObject(node, nextOffset, newValue);
    }

    @Override
    public final void putThread(Waiter2 node, Thread newValue) {
        UNSAFE.putObject(node, threadOffset, newValue);
    }
}
