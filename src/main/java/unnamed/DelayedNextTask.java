package unnamed;

import android.content.Intent;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.SoundEffect$AudioActionType;

/**
 * A headset click that stayed single for the whole click window toggles play and pause.
 */
public final class DelayedNextTask extends TimerTask {
    public final boolean playSound;

    public DelayedNextTask(boolean playSound) {
        this.playSound = playSound;
    }

    @Override
    public final void run() {
        // A second click within the window took over; its own task acts.
        if (MediaButtonReceiver.clickCount != 1) {
            return;
        }
        MediaButtonReceiver.clickCount = 0;
        boolean playing = PlaybackController.getInstance(AppContext.context).isPlaybackActive();
        if (playSound) {
            SoundEffectPlayer.playSound(playing ? SoundEffect$AudioActionType.Pause : SoundEffect$AudioActionType.Play, 0);
        }
        AudioPlaybackService.sendCommand(new Intent(AppContext.context, PlayerCommandHandler.class)
                .setAction("jp.ne.telriro.ccice.evdafen.ACTION_TOGGLE_PLAYBACK"));
    }
}
