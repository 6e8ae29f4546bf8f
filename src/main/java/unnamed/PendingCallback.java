package unnamed;

/**
 * A callback that the player runs once playback passes position (FullFunctionPlayer's timed and
 * loop-end callbacks). With paused set it runs once: enabled is set when it has run.
 */
public final class PendingCallback {
    public Runnable pendingTask;
    public boolean paused;
    public boolean enabled;
    public int position;
}
