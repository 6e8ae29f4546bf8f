/*
 * Acts on the chosen item of a mark dialog for one markIndex. Item 0 adds a default mark, item 1
 * makes the mark the AB loop start, and item 2 makes it the loop end. Item 3 flips
 * followingRangeState on the mark returned by findPreviousBefore; any other item does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class MarkLoopDialogListener implements DialogInterface.OnClickListener {
    public final PlaybackController player;
    public final int markIndex;

    public MarkLoopDialogListener(PlaybackController player, int markIndex) {
        super();
        this.player = player;
        this.markIndex = markIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final PlaybackController player = this.player;
        final int markIndex = this.markIndex;

        switch(which) {
        case 0:
            player.markStore.addDefaultMark(markIndex, 2);
            break;

        case 1:
            player.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
            // If savedAbEnd is not after the new start, the end moves to getDuration() - 1.
            // Example: start 5000 with savedAbEnd 3000 moves the end to the last position.
            player.setLoopStart(markIndex);
            if (player.savedAbEnd <= player.getLoopStart()) {
                player.setLoopEndMark(player.getDuration() - 1);
            }

            player.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
            break;

        case 2:
            player.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
            // This mirrors item 1: if the new end is not after the loop start, the start is reset
            // to 0.
            player.setLoopEndMark(markIndex);
            if (player.savedAbEnd <= player.getLoopStart()) {
                player.setLoopStart(0);
            }

            player.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
            break;

        case 3:
            Mark mark = player.markStore.findPreviousBefore(true, false, true, markIndex);
            if (mark != null) {
                // A state of 1 becomes 0, and any other value becomes 1.
                mark.followingRangeState = mark.followingRangeState == 1 ? 0 : 1;
            }

            player.markStore.updateMark(mark, true, true);
        }

    }
}
