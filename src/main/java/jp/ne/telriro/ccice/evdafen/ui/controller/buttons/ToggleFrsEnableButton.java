package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.ControllerButton;
import unnamed.FrsMarkFilter;

/**
 * Row that flips the followingRangeState of the mark that the shared MarkStore finds before the
 * current playback position, between 1 and 0. The mark is then saved through updateMark and the
 * menu closes. If no such mark is found but at least one mark passes the FrsMarkFilter, a new mark
 * is added and flipped instead. With no store, or no mark passing the filter, the press changes
 * nothing.
 */
public class ToggleFrsEnableButton extends ControllerButton {

    public final PlaybackController player;

    public ToggleFrsEnableButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.icon = host.getDrawable(R.drawable.ic_frs_edit_24px);
        this.description = "ToggleFrsEnableButton";
        player = PlaybackController.getInstance(AppContext.context);
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        String title = context.getString(R.string.frs_bar_title);
        context = AppContext.context;
        // Label is the bar title followed by a second string resource in parentheses.
        return title + " (" + context.getString(2131886560) + ")";
    }

    @Override
    public final void onRelease() {
        PlaybackController controller = this.player;
        MarkStore markStore = controller.markStore;
        // Without a store nothing happens, and the menu stays open.
        if (markStore != null) {
            // The search starts from one past the current position.
            int pos = controller.getCurrentPosition() + 1;
            boolean forceChainMode = true;
            boolean forceReturnIfNotMatch = false;
            boolean forceReloadEnabled = true;
            Mark prev = markStore.findPreviousBefore(forceChainMode, forceReturnIfNotMatch, forceReloadEnabled, pos);
            if (prev == null) {
                long matchingCount = markStore.marks.stream().filter(new FrsMarkFilter(8)).count();
                if (matchingCount == 0L) {
                    // No mark to anchor a new one: return early, leaving the menu open.
                    return;
                }

                // The mark returned by addMark goes through the same flip as a found mark.
                prev = markStore.addMark(0, 2, "", -1, 1, 1);
            }

            // Any value other than 1 becomes 1, so after a press the flag is always 0 or 1.
            if (prev.followingRangeState == 1) {
                prev.followingRangeState = 0;
            } else {
                prev.followingRangeState = 1;
            }

            boolean shouldShowMenu = true;
            boolean shouldNotifyNow = true;
            markStore.updateMark(prev, shouldShowMenu, shouldNotifyNow);
            this.hideMenu();
        }
    }
}
