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

/**
 * Row that flips the state flag of the mark the shared MarkStore finds before the current playback
 * position: 1 becomes 0, and any other value becomes 1. The change is saved through updateMark and
 * the menu closes. With no store or no mark found, nothing changes and the menu stays open.
 */
public class ToggleMarkEnableButton extends ControllerButton {

    public final PlaybackController player;

    public ToggleMarkEnableButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.icon = host.getDrawable(R.drawable.ic_mark_edit_24px);
        this.description = "ToggleMarkEnableButton";
        player = PlaybackController.getInstance(AppContext.context);
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        String title = context.getString(R.string.mark_bar_title);
        context = AppContext.context;
        // Label is the bar title followed by a second string resource in parentheses.
        return title + " (" + context.getString(2131886625) + ")";
    }

    @Override
    public final void onRelease() {
        PlaybackController controller = this.player;
        MarkStore markStore = controller.markStore;
        if (markStore != null) {
            // The search starts one past the current position, with the same flags as the FRS row.
            int pos = controller.getCurrentPosition() + 1;
            boolean forceChainMode = true;
            boolean forceReturnIfNotMatch = false;
            boolean forceReloadEnabled = true;
            Mark prev = markStore.findPreviousBefore(forceChainMode, forceReturnIfNotMatch, forceReloadEnabled, pos);
            // Unlike the FRS row, no mark is created when none is found.
            if (prev != null) {
                int state = prev.state;
                if (state != 1) {
                    state = 1;
                } else {
                    state = 0;
                }

                prev.state = state;
                boolean shouldShowMenu = true;
                boolean shouldNotifyNow = true;
                // The flipped mark is passed to updateMark with both flags true before the menu
                // closes.
                markStore.updateMark(prev, shouldShowMenu, shouldNotifyNow);
                this.hideMenu();
            }
        }
    }
}
