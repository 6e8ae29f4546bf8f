/*
 * Refreshes the speed and pitch labels from the shared PlaybackController whenever the dialog is
 * dismissed, however it was closed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public final class SpeedDismissListener implements DialogInterface.OnDismissListener {
    public final ExportMainActivity activity;
    public final TextView infoLabel;
    public final TextView speedLabel;

    public SpeedDismissListener(ExportMainActivity activity, TextView textView, TextView textView2) {
        this.activity = activity;
        this.speedLabel = textView;
        this.infoLabel = textView2;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PlaybackController controller = PlaybackController.getInstance(this.activity);
        // The label shows the inverse of speedRatio with two decimals in the default locale; for
        // example, speedRatio 0.8 gives 1 / 0.8 = 1.25, shown as "1.25x", and a ratio of 0 gives
        // Infinity.
        String format = String.format("%1.2fx", 1.0d / controller.speedRatio);
        this.speedLabel.setText(format);
        // Pitch text comes from PitchPickerView.formatPitch, with the RTL flag taken from the
        // current locale at dismissal time.
        this.infoLabel.setText(PitchPickerView.formatPitch(controller.pitch, false, FileUtils.isRtlLocale()));
    }
}
