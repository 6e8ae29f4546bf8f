package app.ui.listeners;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * The export button: the duplicate check runs again and the save path is checked.
 */
public class ExportClickListener implements View.OnClickListener {
    public final ExportMainActivity activity;

    public ExportClickListener(ExportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExportMainActivity.setCancelled(activity, false);
        ExportMainActivity.checkSavePath(activity);
    }
}
