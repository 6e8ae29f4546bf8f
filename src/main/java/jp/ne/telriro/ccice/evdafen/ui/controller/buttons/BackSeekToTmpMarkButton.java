/*
 * Button that, on release, seeks to the mark findPreviousBefore returns when searching from one
 * unit before the track's end. It then passes that mark to every player listener through
 * onMarkChanged and posts it to rangeLive.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.EvdafenActivity;

import unnamed.ChildTask;

import java.util.Map;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class BackSeekToTmpMarkButton extends ControllerButton {
    public final PlaybackController player;

    public BackSeekToTmpMarkButton(EvdafenActivity host, int theLayoutId,
                                   int id) {
        super(host, id);
        icon = host.getDrawable(R.drawable.behavior_back_playrange_24);
        description = "BackSeekToTmpMarkButton";
        player = PlaybackController.getInstance(AppContext.context);
    }

    @Override
    public String getLabel() {
        return AppContext.context.getString(R.string.title_back_to_tmark);
    }

    @Override
    public void onRelease() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();

        // Vibration has already happened, but nothing else does until the player is ready.
        if (!player.isReady) return;

        Mark mark = player.markStore.findPreviousBefore(
                false, true, true,
                player.getDuration() - 1);

        if (mark != null) {
            player.seekTo(mark.absolutePosition);
            // Each listener value is cast to ChildTask, so any other type in player.listeners
            // throws ClassCastException. rangeLive is posted once per listener.
            for (Object e : player.listeners.values()) {
                ((ChildTask) e).onMarkChanged(mark);
                player.rangeLive.postValue(mark);
            }
        }
    }

}
