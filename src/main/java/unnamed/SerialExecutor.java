/*
 * Queues tasks in arrival order, each wrapped in a ResponseDispatchTask, and hands one to the
 * DirectExecutor only when none is active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();
    public final DirectExecutor executor;
    public Runnable active;

    public SerialExecutor(DirectExecutor directExecutor) {
        this.executor = directExecutor;
    }

    /**
     * Under the lock, makes the next queued task active. An empty queue sets active to null, so
     * the next execute starts work again.
     */
    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new ResponseDispatchTask(5, this, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
