/*
 * Mutable holder grouping a thread, a runnable task and an executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorRunState {
   public Thread thread;
   public Runnable task;
   public Executor executor;
}
