package playback;

import jp.ne.telriro.ccice.evdafen.MusicFocusable;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.Prefs;

/**
 * The player's side of audio focus. A duck lowers the volume (or pauses, by setting); any other
 * loss pauses. It remembers the loss and whether playback was running, so AudioFocusHandler can
 * resume after a transient loss.
 */
public final class PlayerMusicFocusable implements MusicFocusable {
    public MusicFocusable.LOST_TYPE lostType = MusicFocusable.LOST_TYPE.UNKNOWN;
    public boolean resumeOnGain;

    @Override
    public void handleFocusChange(MusicFocusable.LOST_TYPE type) {
        PlaybackController controller = PlaybackController.getInstance(AppContext.context);
        resumeOnGain = controller.isPlaybackActive();
        if (type == MusicFocusable.LOST_TYPE.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (Prefs.getBoolean2(AppContext.context.getString(2131886880), false)) {
                controller.pausePlayback();
            } else {
                controller.player.setVolume(0.5f);
            }
        } else {
            controller.pausePlayback();
        }
        lostType = type;
    }
}
