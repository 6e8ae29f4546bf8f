/*
 * Holds a scheduler, a clock callback and a map for scheduled work, all set at construction.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS;
    public final WorkScheduler scheduler;
    public final HashMap scheduledWork;
    public final CompositeCallback clock;

    static {
        DEFAULT_FLAGS = 0;
        Logger2.createTag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(final WorkScheduler scheduler, final CompositeCallback clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        // Starts empty, and nothing in this class adds to it.
        this.scheduledWork = new HashMap();
    }
}
