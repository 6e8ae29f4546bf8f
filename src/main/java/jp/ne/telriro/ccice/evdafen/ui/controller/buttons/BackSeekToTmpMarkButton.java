package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import host.PopupAnchorHost;

import app.playback.PlayerCallbacks;

import java.util.Map;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * Jumps to a mark found by previousMark, then tells every listener that mark was removed.
 */
public class BackSeekToTmpMarkButton extends ControllerButton {
    public final EvdafenPlayer player;

    public BackSeekToTmpMarkButton(PopupAnchorHost activity, int theLayoutId,
                                   int id) {
        super(activity, theLayoutId, id);
        icon = activity.getDrawable(R.drawable.behavior_back_playrange_24);
        name = "BackSeekToTmpMarkButton";
        player = EvdafenPlayer.getInstance();
    }

    @Override
    public String getTitle() {
        return App.getAppContext().getString(R.string.title_back_to_tmark);
    }

    @Override
    public void onTap() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();

        if (!player.ready) return;

        // The search starts one before the duration, so it finds the latest matching mark in the
        // track, not the one before the current position.
        Mark mark = player.markStore.findPreviousBefore(
                false, true, true,
                player.basePlayer.getDuration() - 1);

        if (mark != null) {
            player.seekTo(mark.absolutePosition);
            for (Map.Entry<String, PlayerCallbacks> e : player.listeners.entrySet()) {
                e.getValue().onMarkRemoved(mark);
                player.currentMarkLiveData.k(mark);
            }
        }
    }

}
