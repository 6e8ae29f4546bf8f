package jp.ne.telriro.ccice.evdafen;

/**
 * What the player does when another app takes the audio focus.
 */
public interface MusicFocusable {
    enum LOST_TYPE {
        AUDIOFOCUS_LOSS,
        AUDIOFOCUS_LOSS_TRANSIENT,
        AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
        UNKNOWN
    }

    void handleFocusChange(LOST_TYPE type);
}
