package app.ui.listeners;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * The mark-export guide closed: this screen closes so the user can pick marks in the mark list.
 */
public class ExportDismissListener2 implements DialogInterface.OnDismissListener {
    public final ExportMainActivity activity;

    public ExportDismissListener2(ExportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
