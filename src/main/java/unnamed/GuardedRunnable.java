/*
 * Runs the wrapped task and passes its outcome to the SettableFuture2 held as the
 * CompositeCallback's target. Only Exception is caught, so an Error thrown by the task goes past
 * the future untouched.
 */
package unnamed;

/**
 * Runs a task and reports failures to a future: type 0 reports and rethrows, type 1 only reports,
 * any other type also completes the future on success.
 */
public final class GuardedRunnable implements Runnable {
    /**
     * The type is fixed at construction and checked on each run. Values other than 0 and 1 all
     * take the default branch.
     */
    public final int type;
    public final CompositeCallback completer;
    public final Runnable task;

    public GuardedRunnable(Runnable runnable, CompositeCallback compositeCallback, int i) {
        this.type = i;
        this.task = runnable;
        this.completer = compositeCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                try {
                    this.task.run();
                    return;
                } catch (Exception e) {
                    ((SettableFuture2) this.completer.target).setException(e);
                    // After recording the failure, it rethrows so the thread running this Runnable
                    // sees it too.
                    throw e;
                }
            case 1:
                try {
                    this.task.run();
                    return;
                } catch (Exception e2) {
                    ((SettableFuture2) this.completer.target).setException(e2);
                    // The failure is swallowed here; on success this branch leaves the future as
                    // it is.
                    return;
                }
            default:
                // The target is cast before the task runs, so a target that is not a
                // SettableFuture2 fails with ClassCastException and the task is not run.
                ResultSetter resultSetter = (SettableFuture2) this.completer.target;
                try {
                    this.task.run();
                    // set(null) happens only after run() returns normally, so the future completes
                    // with a null value and not before the task has finished.
                    resultSetter.set(null);
                    return;
                } catch (Exception e3) {
                    resultSetter.setException(e3);
                    return;
                }
        }
    }
}
