/*
 * Runnable that restores state once dialog work ends. It clears the dialog's busy flag, turns
 * notifications back on for the mark store, and reloads the current track. Then it either
 * dismisses the dialog, when items were selected, or shows an alert built from string resources.
 */
package unnamed;

import android.app.Dialog;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class ResetMarksTask implements Runnable {
    public final SilenceDetectDialog dialogFragment;
    public final MarkStore markAdapter;
    public final boolean resetPlayer;
    public final ArrayList selectedItems;
    public final boolean withSuffix;

    public ResetMarksTask(SilenceDetectDialog silenceDetectDialog, MarkStore markStore, PlaybackController playbackController, boolean resetPlayer, ArrayList arrayList, boolean withSuffix) {
        this.dialogFragment = silenceDetectDialog;
        this.markAdapter = markStore;
        this.resetPlayer = resetPlayer;
        this.selectedItems = arrayList;
        this.withSuffix = withSuffix;
    }

    @Override
    public final void run() {
        final SilenceDetectDialog silenceDetectDialog = this.dialogFragment;
        silenceDetectDialog.setBusy(false);
        MarkStore markStore = this.markAdapter;
        if (markStore != null) {
            // The mark store may be null; when present, its notify suppression is switched off
            // before the track reload.
            markStore.suppressNotify = false;
        }
        PlaybackController.reloadCurrentTrack(this.resetPlayer);
        // With any selected items, the task dismisses the dialog if it still exists and shows no
        // message.
        if (this.selectedItems.size() > 0) {
            Dialog dialog = silenceDetectDialog.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                return;
            }
            return;
        }
        String string = silenceDetectDialog.getString(2131886818);
        // The message is the first resource string, with a second string appended only when
        // withSuffix is false.
        if (!this.withSuffix) {
            string = string + silenceDetectDialog.getString(2131886307);
        }
        // Reached only with an empty selection. The alert has a fixed title and a single positive
        // button with no click listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(silenceDetectDialog.requireActivity());
        builder.setTitle(2131886761);
        builder.setMessage(string);
        builder.setPositiveButton(2131886774, null);
        builder.show();
    }
}
