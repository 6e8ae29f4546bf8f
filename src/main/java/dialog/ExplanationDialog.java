package dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

/**
 * A help text shown once: prefKey records that it was shown, and later show() calls do nothing.
 */
public final class ExplanationDialog {
    public final Context context;
    public final String title;
    public final String message;
    public final String prefKey;

    public ExplanationDialog(Context context, String title, String message, String prefKey) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.prefKey = prefKey;
    }

    public final void show() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean(prefKey, false)) {
            return;
        }
        prefs.edit().putBoolean(prefKey, true).apply();
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
