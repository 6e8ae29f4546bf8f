package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;

/**
 * The effect settings of a FullFunctionPlayer, kept while PlaybackController swaps its player and
 * put back on the new one.
 */
public final class PlayerSnapshot {
    public boolean equalizerEnabled;
    public boolean effectorEnabled;
    public boolean balanceEnabled;
    public PlayerState effectorState;
    public boolean bassBoostEnabled;
    public boolean vocalRemoverEnabled;
    public boolean reverbEnabled;
    public ReverbPreset reverbPreset;
    public boolean gaplessEnabled;
    public boolean smoothSeek;
}
