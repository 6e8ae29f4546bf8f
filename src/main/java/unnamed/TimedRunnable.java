/*
 * Base for Runnables that carry a mutable enabled flag and a duration in milliseconds, both set at
 * construction.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public boolean enabled;
    public long durationMillis;

    public TimedRunnable(boolean enabled, long durationMillis) {
        this.durationMillis = durationMillis;
        this.enabled = enabled;
    }
}
