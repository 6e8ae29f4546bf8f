/*
 * Adapts a plain Runnable into a TimedRunnable: the duration and blocking flag go to the
 * superclass, and run delegates to the block.
 */
package unnamed;

public final class RunnableTask extends TimedRunnable {
    public final Runnable block;

    public RunnableTask(Runnable block, long durationMillis, boolean blocking) {
        super(blocking, durationMillis);
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }

    @Override
    public String toString() {
        // The inherited enabled flag picks the Blocking or Non-blocking label.
        return "Task[" + block.getClass().getSimpleName() + '@' + Objects.identityHex(block) + ", " + durationMillis
                + ", " + (enabled ? "Blocking" : "Non-blocking") + ']';
    }
}
