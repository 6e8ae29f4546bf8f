/*
 * Play/pause button over the shared PlaybackController. A tap pauses active playback or starts it
 * otherwise, and refresh() picks the pause or play icon from isPlaybackActive().
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import unnamed.EvdafenActivity;

import unnamed.Prefs;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

/**
 * Play/pause toggle. Its icon is refreshed on every playingLive change that the host
 * observes.
 */
public class PlaybackButton extends ControllerButton {
    public final PlaybackController player;

    public PlaybackButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        // This is only the initial icon, and refresh() replaces it with the play or pause image
        // once the view exists.
        this.icon = AppContext.context.getDrawable(R.drawable.ic_play_arrow_24px);
        this.description = PlaybackButton.class.getSimpleName();

        player = PlaybackController.getInstance(AppContext.context);
        player.playingLive.observe(host, new Observer() {
            @Override
            public void onChanged(Object b) {
                refresh();
            }
        });
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.play_pause_button_title);
    }
    @Override
    public void onRelease() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        if (player.isReady) {
            if (player.isPlaybackActive()) {
                player.pausePlayback();

                // After pausing, the playback service is also stopped when the notification
                // preference is on, which it is by default.
                if (Prefs.getBoolean2(AppContext.context.getString(R.string.service_notification_enable_key), true))
                {
                    PlaybackController.stopPlaybackService();
                }

            } else {
                // At or past the end, playback restarts from 0. For example, position 180000 of a
                // 180000 ms track seeks to 0 before starting.
                if (player.getCurrentPosition() >= player.getDuration()) {
                    player.seekTo(0);
                }
                player.startPlayback();
            }
        }
        else
        {
            // When the player is not ready, the tap still calls pausePlayback() rather than doing
            // nothing.
            player.pausePlayback();
        }
    }
    @Override
    public void refresh()
    {
        if(view == null)
        {
            return;
        }
        final ImageButton button = (ImageButton)view.findViewById(R.id.controller_button);
        if (player.isPlaybackActive()) {
            button.setImageResource(R.drawable.ic_pause_24px);
        } else {
            button.setImageResource(R.drawable.ic_play_arrow_24px);
        }
    }
}
