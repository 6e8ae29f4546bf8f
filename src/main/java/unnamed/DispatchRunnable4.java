package unnamed;

/**
 * The end of a file operation, run on its worker thread, chosen by kind: 4 (payload the
 * DeleteClickListener, target the deleted files) and 5 (payload the RenameClickListener, target the
 * new file) refresh the folder list on the UI thread (MultiTaskRunnable kinds 26 and 27).
 */
public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable4(int kind, Object payload, Object target, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            AppContext.runOnUiThread(new MultiTaskRunnable(26, this));
        } else if (kind == 5) {
            AppContext.runOnUiThread(new MultiTaskRunnable(27, this));
        }
    }
}
