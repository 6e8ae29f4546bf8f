package app.evdafen.controls;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Posted task that shows a dialog fragment (kind 1) in an activity, unless the activity has gone
 * away or saved its state meanwhile.
 */
public final class GenericTask implements Runnable {
    public final FragmentActivity activity;
    public final DialogFragment dialog;
    public final int kind;

    public GenericTask(FragmentActivity activity, DialogFragment dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        dialog.show(activity.getSupportFragmentManager(), "markdialog");
    }
}
