/*
 * Tracks audio focus for the music stream and reacts to focus changes from the system.
 * requestFocus asks for full gain and records the result, and onAudioFocusChange then keeps
 * hasAudioFocus current. Each loss is passed to the focusable as a LOST_TYPE. On regaining focus,
 * that stored type decides whether to resume playback or restore full volume, and it is then reset
 * to UNKNOWN.
 */
package jp.ne.telriro.ccice.evdafen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import playback.PlayerMusicFocusable;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.PlayerCommandHandler;

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public AudioManager audioManager;
    public MusicFocusable focusable;

    /**
     *  Indicates whether we (the music player) currently have audio focus.
     */
    public boolean hasAudioFocus = false;

    public AudioFocusHandler(Context context, MusicFocusable focusable) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusable = focusable;
    }

    /**
     * Asks for the music stream's focus; true when it is granted.
     */
    public boolean requestFocus() {
        // hasAudioFocus is overwritten with the result, so a denied request clears it.
        hasAudioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasAudioFocus;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                hasAudioFocus = true;
                // The cast requires focusable to be a PlayerMusicFocusable; any other
                // MusicFocusable throws ClassCastException here and in every loss case.
                PlayerMusicFocusable playerFocusable = (PlayerMusicFocusable) focusable;
                PlaybackController player = PlaybackController.getInstance(PlaybackController.appContext);
                if (player != null) {
                    MusicFocusable.LOST_TYPE lostType = playerFocusable.lostType;
                    // Playback resumes only after a transient loss marked resumeOnGain, and only
                    // if the player is ready, by sending the play action through
                    // PlayerCommandHandler.
                    if (lostType == MusicFocusable.LOST_TYPE.AUDIOFOCUS_LOSS_TRANSIENT && playerFocusable.resumeOnGain) {
                        if (player.isReady) {
                            PlayerCommandHandler.handleIntent(new Intent(AppContext.context, PlayerCommandHandler.class)
                                    .setAction("jp.ne.telriro.ccice.evdafen.ACTION_PLAY"));
                        }
                    } else if (lostType == MusicFocusable.LOST_TYPE.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        // restore the volume lowered while ducking
                        player.player.setVolume(1.0F);
                    }
                    // The reset stops a later gain from repeating the previous loss's handling; it
                    // is skipped when no player instance exists.
                    playerFocusable.lostType = MusicFocusable.LOST_TYPE.UNKNOWN;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                hasAudioFocus = false;
                ((PlayerMusicFocusable) focusable).handleFocusChange(MusicFocusable.LOST_TYPE.AUDIOFOCUS_LOSS);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                hasAudioFocus = false;
                ((PlayerMusicFocusable) focusable).handleFocusChange(MusicFocusable.LOST_TYPE.AUDIOFOCUS_LOSS_TRANSIENT);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                hasAudioFocus = false;
                ((PlayerMusicFocusable) focusable).handleFocusChange(MusicFocusable.LOST_TYPE.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
                break;
            // Other focus codes, such as transient gains, are ignored and leave hasAudioFocus
            // unchanged.
            default:
        }
    }
}
