/*
 * Declares two operations: scheduling a Runnable with a long delay, and flush.
 */
package unnamed;

public interface DelayedExecutor {

    void flush();

    void schedule(Runnable runnable, long delay);
}
