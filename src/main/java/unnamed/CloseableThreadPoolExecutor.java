package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor that implements {@link AutoCloseable}.
 *
 * <p>
 * {@link #close()} shuts the executor down and waits until all tasks have finished.
 * If the waiting thread is interrupted, the executor is shut down immediately and the
 * interrupt status is restored once it has terminated.
 *
 * <pre>
 * {@code
 * try (CloseableThreadPoolExecutor executor = new CloseableThreadPoolExecutor(...)) {
 *     executor.execute(...);
 * } // On scope exit, executor.close() is called.
 * }
 * </pre>
 */
public final class CloseableThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
    @Override
    public final void close() {
        // close never shuts down the shared common pool.
        if ((Object) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // Waits in day-long slices until every task ends. A task that never
                        // finishes blocks close forever.
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts are
                        // absorbed and the wait continues.
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                // Restored only after the loop. Setting it earlier would make each
                // awaitTermination throw at once and spin.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * @see ThreadPoolExecutor#ThreadPoolExecutor(int, int, long, TimeUnit, BlockingQueue)
     */
    public CloseableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}
