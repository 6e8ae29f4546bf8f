/*
 * Runs submitted tasks one at a time on an underlying executor. execute queues each task, wrapped
 * together with this executor, and starts one only when none is active. scheduleNext takes the
 * next queued task, records it as active and hands it on.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor2 implements Executor {
    public final Executor executor;
    public final Object lock;
    public final ArrayDeque tasks;
    public volatile Runnable active;

    public SerialExecutor2(final Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public final void scheduleNext() {
        final Object lock = this.lock;
        synchronized (lock) {
            // When the queue is empty, active becomes null, which lets the next execute start a
            // task again.
            if ((this.active = (Runnable)this.tasks.poll()) != null) {
                this.executor.execute(this.active);
            }
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        final Object lock = this.lock;
        synchronized (lock) {
            this.tasks.add(new DispatchRunnable4(3, this, runnable));
            if (this.active == null) {
                // Java monitors are reentrant, so calling scheduleNext while holding the lock is
                // allowed.
                this.scheduleNext();
            }
        }
    }
}
