package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.SpeedAndPitchControlDialog;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

import unnamed.SoundQualityDialog;

/**
 * Opens the speed and pitch dialog at its pitch page; closing it refreshes the labels.
 */
public class PitchSettingsClickListener implements View.OnClickListener {
    public final ExportMainActivity activity;
    public final DialogInterface.OnDismissListener dismissListener;

    public PitchSettingsClickListener(ExportMainActivity activity, DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View view) {
        SoundQualityDialog dialog = new SoundQualityDialog(activity, false);
        dialog.selectTab(SpeedAndPitchControlDialog.TAB_NAME.PITCH_SETTINGS);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
