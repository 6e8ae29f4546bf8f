package jp.ne.telriro.ccice.evdafen.player;

/**
 * SoundEffect.AudioActionType of the older sound-effect copy, under the name the program uses: the
 * click sounds SoundEffectPlayer plays. Their order picks the sound.
 */
public enum SoundEffect$AudioActionType {
        Play,
        Pause,
        Next,
        Previous,
        Mark,
        SilentNotice,
        Silence,
}
