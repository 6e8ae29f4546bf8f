package jp.ne.telriro.ccice.evdafen.player;

/**
 * EvdafenPlayer.PlayerType of the older player copies, kept under the name the program uses.
 */
public enum EvdafenPlayer$PlayerType {
    EvdafenMediaPlayer,
    SpeedChangeablePlayer,
    FullFunctionPlayer
}
