/*
 * Declares one hook that schedules an action and returns its ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface DelayedTaskScheduler {
    ScheduledFuture schedule(ScheduledAction action);
}
