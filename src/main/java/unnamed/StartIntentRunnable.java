package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;

import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;

/**
 * Hands a shared data file (kind 0) or mark file (kind 1) to the screen that imports it.
 */
public final class StartIntentRunnable implements Runnable {
    public final RecieveActionViewIntentActivity activity;
    public final ProgressDialog dialog;
    public final Intent intent;
    public final int kind;

    public StartIntentRunnable(RecieveActionViewIntentActivity activity, ProgressDialog dialog, Intent intent, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
