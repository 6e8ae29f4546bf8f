package jp.ne.telriro.ccice.evdafen.player;

/**
 * EvdafenPlayer.FeatureType of the older player copies, kept under the name the program uses: the
 * effects that unpaid users may try for 60 seconds.
 */
public enum EvdafenPlayer$FeatureType {Equalizer, BassBoost, Reverb, XFade, VocalRemover, Gapless}
