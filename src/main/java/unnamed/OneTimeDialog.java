package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * A notice before an action, with a "don't show again" box kept under prefKey: once ticked, show()
 * runs the action at once. OK runs the action; cancel does nothing.
 */
public final class OneTimeDialog {
    public final Activity activity;
    public final String message;
    public final String title;
    public final String prefKey;
    public final Runnable action;

    public OneTimeDialog(Activity activity, String message, String title, String prefKey, Runnable action) {
        this.activity = activity;
        this.message = message;
        this.title = title;
        this.prefKey = prefKey;
        this.action = action;
    }

    public final void show() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(prefKey, false)) {
            if (action != null) action.run();
            return;
        }
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(R.string.dont_show_again);
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(checkBox)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    prefs.edit().putBoolean(prefKey, checkBox.isChecked()).apply();
                    if (action != null) action.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
