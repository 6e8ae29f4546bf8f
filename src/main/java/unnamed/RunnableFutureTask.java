/*
 * Future that runs a wrapped Runnable. A RuntimeException or Error from the task is recorded with
 * setException and then rethrown to the caller of run.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class RunnableFutureTask extends BaseFuture implements Runnable {
    public final Runnable task;

    public RunnableFutureTask(Runnable task) {
        // A null task fails here with NullPointerException rather than later, in run.
        this.task = Preconditions.checkNotNull(task);
    }

    @Override
    public final String pendingToString() {
        return "task=[" + this.task + "]";
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (RuntimeException | Error failure) {
            this.setException(failure);
            throw failure;
        }
    }
}
