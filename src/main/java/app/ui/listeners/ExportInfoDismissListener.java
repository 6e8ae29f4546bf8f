package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * After the speed or pitch dialog closes (and once at start, with no dialog), the labels show the
 * player's speed and pitch, which a job uses unless the song remembers its own.
 */
public class ExportInfoDismissListener implements DialogInterface.OnDismissListener {
    public final ExportMainActivity activity;
    public final TextView speedView;
    public final TextView pitchView;

    public ExportInfoDismissListener(ExportMainActivity activity, TextView speedView, TextView pitchView) {
        this.activity = activity;
        this.speedView = speedView;
        this.pitchView = pitchView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PlaybackController player = PlaybackController.getInstance(activity);
        speedView.setText(activity.getString(R.string.speed) + String.format(" %.2fx", player.speedRatio));
        pitchView.setText(activity.getString(R.string.pitch) + " " + PitchPickerView.formatPitch(player.pitch, false, false));
    }
}
