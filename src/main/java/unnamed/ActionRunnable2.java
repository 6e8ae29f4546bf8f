package unnamed;

import android.os.Handler;
import android.os.Looper;



/**
 * Runs one of several small actions by kind. The library kinds (4 and unlisted) and another
 * version's kinds (0, 2, 3 and 5) are in ActionRunnable2LibraryCases, out of the build; here they do
 * nothing.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * Parameter order is arg, kind, target, which differs from the field order.
     */
    public ActionRunnable2(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Another version's status callback: moved to ActionRunnable2LibraryCases.
                return;
            case 1:
                LoopController loopController = (LoopController) this.target;
                loopController.getClass();
                // Re-posts to the main looper, so the task runs on the main thread even when run
                // is called elsewhere.
                new Handler(Looper.getMainLooper()).post(new LoopControllerTask(loopController, this.arg));
                return;
            case 2:
                // Another version's loop-point event: moved to ActionRunnable2LibraryCases.
                return;
            case 3:
                // Another version's colour update: moved to ActionRunnable2LibraryCases.
                return;
            case 5:
                // Another version's wave-view progress step: moved to ActionRunnable2LibraryCases.
                return;
        }
    }
}
