package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import f.e_2;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * A tap seeks to the next mark, and a long press opens the edit dialog for that mark.
 */
public class NextMarkButton extends ControllerButton {

    public final EvdafenPlayer player;

    public NextMarkButton(e_2 activity, int layoutId, int buttonId) {
        super(activity, layoutId, buttonId);
        this.icon = activity.getDrawable(R.drawable.ic_action_next_mark);
        this.name = NextMarkButton.class.getSimpleName();
        player = EvdafenPlayer.getInstance();
    }
    @Override
    public String getTitle()
    {
        return App.getAppContext().getString(R.string.player_control_item_mark_seek_title);
    }
    @Override
    public String getDescription()
    {
        return App.getAppContext().getString(R.string.player_control_item_mark_seek_description);
    }
    @Override
    public void onClick() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        // Before the player is ready, a tap only vibrates.
        if (player.isReady)
        {
            player.seekToNextMark();
        }
    }
    @Override
    public boolean onLongClick()
    {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        final EvdafenPlayer player = EvdafenPlayer.getInstance();
        if (player.isReady)
        {
            final MarkStore markList = player.markStore;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(markList.context);
            // Whether mark ends count when searching comes from a default shared preference keyed
            // by a string resource (default false).
            boolean considerMarkerEnding = pref.getBoolean(markList.context.getString(R.string.player_control_edit_dialog_include_mark_end_item), false);
            Mark m = markList.findNextAfter(player.getCurrentPosition(), considerMarkerEnding);
            if (m != null) {

                MarkEditDialogFragment.show(activity, m, m.absolutePosition);
            }
            else
            {
                App.showThrottledToast(R.string.no_next_mark_message, true);
            }
            // The long press is consumed whenever the player is ready, even if no mark was found.
            // It returns false only when the player is not ready.
            return true;
        }
        return false;
    }
}
