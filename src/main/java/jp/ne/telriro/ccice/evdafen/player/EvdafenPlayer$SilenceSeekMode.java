package jp.ne.telriro.ccice.evdafen.player;

/**
 * EvdafenPlayer.SilenceSeekMode, kept under the name the program uses: where a seek to a silence
 * lands (SilenceSeekTask). The ordinal is the stored mode of the seek-to-silence button.
 */
public enum EvdafenPlayer$SilenceSeekMode {
    TO_SILENCE_START, TO_SILENCE_END, TO_BOTH
}
