/*
 * Singly linked node that pairs a task with the executor to run it on; next is the only mutable
 * link, and EMPTY is a shared instance with both fields null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionQueueNode {
    public static final ExecutionQueueNode EMPTY = new ExecutionQueueNode(null, null);
    public final Executor executor;
    public ExecutionQueueNode next;
    public final Runnable runnable;

    public ExecutionQueueNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
