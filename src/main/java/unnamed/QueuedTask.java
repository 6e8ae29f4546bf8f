/*
 * A singly linked node that pairs a Runnable with the Executor it belongs to; next is the only
 * field that can be changed after construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class QueuedTask {
    public final Executor executor;
    public QueuedTask next;
    public final Runnable task;

    public QueuedTask(Runnable runnable, Executor executor, QueuedTask queuedTask) {
        this.task = runnable;
        this.executor = executor;
        this.next = queuedTask;
    }
}
