/*
 * Click handler on the export screen that opens a new SoundQualityDialog on each click. Mode 0
 * selects the speed-settings tab and any other mode the pitch-settings tab. The given dismiss
 * listener is attached before the dialog is shown.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.SpeedAndPitchControlDialog;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public final class SpeedPitchDialogClickListener
        implements View.OnClickListener {
    public final int mode;
    public final ExportMainActivity activity;
    public final SpeedDismissListener listener;

    public SpeedPitchDialogClickListener(ExportMainActivity exportMainActivity, SpeedDismissListener speedDismissListener, int n) {
        this.mode = n;
        this.activity = exportMainActivity;
        this.listener = speedDismissListener;
    }

    @Override
    public final void onClick(View view) {
        SoundQualityDialog dialog;
        int n = this.mode;
        SpeedDismissListener listener = this.listener;
        ExportMainActivity activity = this.activity;
        switch (n) {
            default: {
                dialog = new SoundQualityDialog(activity, false);
                dialog.selectTab(SpeedAndPitchControlDialog.TAB_NAME.PITCH_SETTINGS);
                // Both branches are identical apart from the selected tab. The same
                // SpeedDismissListener instance is shared by every dialog this handler opens.
                dialog.setOnDismissListener(listener);
                dialog.show();
                break;
            }
            case 0: {
                dialog = new SoundQualityDialog(activity, false);
                dialog.selectTab(SpeedAndPitchControlDialog.TAB_NAME.SPEED_SETTINGS);
                dialog.setOnDismissListener(listener);
                dialog.show();
            }
        }
    }
}
