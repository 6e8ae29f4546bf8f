/*
 * Controller button that moves playback to the next mark on tap and opens the editor for that mark
 * on long press. While the shared PlaybackController is not ready, both actions only vibrate.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.EvdafenActivity;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class NextMarkButton extends ControllerButton {

    public final PlaybackController player;

    public NextMarkButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_action_next_mark);
        this.description = NextMarkButton.class.getSimpleName();
        player = PlaybackController.getInstance(AppContext.context);
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.player_control_item_mark_seek_title);
    }
    @Override
    public String getDescription()
    {
        return AppContext.context.getString(R.string.player_control_item_mark_seek_description);
    }
    @Override
    public void onRelease() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        if (player.isReady)
        {
            player.skipToNextMark();
        }
    }
    @Override
    public boolean onLongPress()
    {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        if (player.isReady)
        {
            final MarkStore markList = player.markStore;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(markList.context);
            // Whether mark endings count in the search is read from the default shared
            // preferences, keyed by a string resource, and defaults to false.
            boolean considerMarkerEnding = pref.getBoolean(markList.context.getString(R.string.player_control_edit_dialog_include_mark_end_item), false);
            // The search starts from the current playback position. A null result leads to the
            // toast instead of the dialog.
            Mark m = markList.findNextAfter(player.getCurrentPosition(), considerMarkerEnding);
            if (m != null) {

                // The dialog opens at the mark's own absolute position, not at the playback
                // position.
                MarkEditDialogFragment.show(host, m, m.absolutePosition);
            }
            else
            {
                AppContext.showToast(R.string.no_next_mark_message, true);
            }
            // Returning true marks the long press as handled. When the player is not ready, false
            // is returned after the vibration.
            return true;
        }
        return false;
    }
}
