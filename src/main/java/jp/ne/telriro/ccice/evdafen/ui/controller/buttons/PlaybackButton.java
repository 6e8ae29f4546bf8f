package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import f.e_2;

import app.settings.PrefsHelper;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * Play/pause toggle. Its icon is refreshed on every pausedLiveData change that the activity
 * observes.
 */
public class PlaybackButton extends ControllerButton {
    public final EvdafenPlayer player;

    public PlaybackButton(e_2 activity, int layoutId, int buttonId) {
        super(activity, layoutId, buttonId);
        this.icon = App.getAppContext().getDrawable(R.drawable.ic_play_arrow_24px);
        this.name = PlaybackButton.class.getSimpleName();

        player = EvdafenPlayer.getInstance();
        player.pausedLiveData.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                refresh();
            }
        });
    }
    @Override
    public String getTitle()
    {
        return App.getAppContext().getString(R.string.play_pause_button_title);
    }
    @Override
    public void onClick() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        if (player.isReady) {
            if (player.isPlaying()) {
                // Completion handling is switched off before stopping, both here and in the
                // not-ready branch below.
                player.setIgnoreCompletion(true);
                player.stopPlayback();

                // The notification is cancelled on pause only when the notification setting is on
                // (default true).
                if (PrefsHelper.getBooleanPref(App.getAppContext().getString(R.string.service_notification_enable_key), true))
                {
                    EvdafenPlayer.cancelNotification();
                }

            } else {
                // At or past the end, playback restarts from 0 instead of resuming at the end.
                if (player.getCurrentPosition() >= player.getDuration2()) {
                    player.seekTo(0);
                }
                player.resumePlayback();
            }
        }
        else
        {
            // Even when the player is not ready, a tap still stops it.
            player.setIgnoreCompletion(true);
            player.stopPlayback();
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
        final EvdafenPlayer player = EvdafenPlayer.getInstance();
        // The icon follows isPlaying() at refresh time, not the value delivered to the observer.
        if (player.isPlaying()) {
            button.setImageResource(R.drawable.ic_pause_24px);
        } else {
            button.setImageResource(R.drawable.ic_play_arrow_24px);
        }
    }
}
