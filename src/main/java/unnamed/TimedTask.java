/*
 * Pairs a Runnable with its creation time in milliseconds and a scheduled time that starts unset
 * at Long.MAX_VALUE.
 */
package unnamed;

public final class TimedTask {
    public final long createdAt;
    public long scheduledAt = Long.MAX_VALUE;

    public final Runnable task;

    public TimedTask(Runnable task) {
        this.createdAt = System.currentTimeMillis();
        this.task = task;
    }

}
