package app.playback;

import android.media.audiofx.EnvironmentalReverb;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;

/**
 * Runs 150 ms after FullFunctionPlayer made a new AudioTrack: the reverb and the bass boost that
 * the player has switched on are made again for the new track, and the reverb gets its preset.
 */
public final class EffectResetTask extends TimerTask {
    public final FullFunctionPlayer player;

    public EffectResetTask(FullFunctionPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // An effect the device does not support throws; the track then plays without it.
        try {
            synchronized (player.reverbLock) {
                if (player.reverbEnabled && player.reverb == null) {
                    player.reverb = new EnvironmentalReverb(0, 0);
                    ReverbPresets.applyToReverb(player.reverbSettings, player.reverb, false);
                }
                if (player.bassBoostEnabled) {
                    player.configureBassBoost();
                }
            }
            player.setReverbEnabled(player.reverbEnabled);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
