package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * The choice asked when the file already has marks: kind 0 keeps them and adds the silence marks,
 * kind 1 cancels, kind 2 deletes them first.
 */
public final class SilenceDialogListener implements DialogInterface.OnClickListener {
    public final SilenceDetectDialog dialog;
    public final int kind;

    public SilenceDialogListener(SilenceDetectDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 1) {
            return;
        }
        if (kind == 2) {
            PlaybackController.getInstance(AppContext.context).markStore.checkAll();
        }
        dialog.applySettings();
    }
}
