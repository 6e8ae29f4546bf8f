package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A notice shown once per preference key before an action: the first time, OK records the key and
 * runs the action; once the key is recorded, show runs the action at once.
 */
public final class GuideDialog implements DialogInterface.OnClickListener {
    public final Context context;
    public final String message;
    public final String title;
    public final String prefKey;
    public final Runnable action;

    public GuideDialog(Context context, String message, String title, String prefKey, Runnable action) {
        this.context = context;
        this.message = message;
        this.title = title;
        this.prefKey = prefKey;
        this.action = action;
    }

    public final void show() {
        if (Prefs.getBoolean2(prefKey, false)) {
            action.run();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs.setBoolean(prefKey, true, true);
        action.run();
    }
}
