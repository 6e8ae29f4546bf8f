/*
 * Wraps an ActionTarget call in a Runnable so it can be posted or scheduled; the kind fixed at
 * construction picks the call.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ActionTarget target;

    public ActionRunnable(ActionTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.update(false);
                return;
            // Every kind other than 0 ends here, so any nonzero value means finish().
            default:
                this.target.finish();
                return;
        }
    }
}
