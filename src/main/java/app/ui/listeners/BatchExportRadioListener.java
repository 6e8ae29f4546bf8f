package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

import unnamed.AdsGate;

/**
 * "Every song in the list" is for the full version: unpaid, the choice goes back to the current
 * song and the upgrade prompt shows.
 */
public class BatchExportRadioListener implements View.OnClickListener {
    public final ExportMainActivity activity;

    public BatchExportRadioListener(ExportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AdsGate.isPremium()) {
            return;
        }
        ((RadioButton) activity.findViewById(R.id.rbExportCurrentSong)).setChecked(true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.upgrade_feature_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
