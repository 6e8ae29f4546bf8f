package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of the purchase prompt that the equalizer switch shows (CheckedChangeHandler
 * kind 2 passes itself as handler): on dismiss, ClassRunnable kind 25 opens the band editor or
 * defers it until the equalizer page resumes.
 */
public final class ActionCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object handler;

    public ActionCallback(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        new ClassRunnable(25, this).run();
    }
}
