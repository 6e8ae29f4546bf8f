/*
 * Linked waiter node: the no-arg constructor passes the current thread to
 * AbstractFuture.ATOMIC_HELPER.g, and SENTINEL skips that.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class Waiter2 {
    public static final Waiter2 SENTINEL = new Waiter2(0);

    public volatile Waiter2 next;

    public volatile Thread thread;

    public Waiter2(int i) {
    }

    public Waiter2() {
        AbstractFuture.ATOMIC_HELPER.g(this, Thread.currentThread());
    }
}
