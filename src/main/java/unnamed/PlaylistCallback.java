package unnamed;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;

/**
 * Puts the playhead back where it was once the same track has been prepared again (kind 1 after a
 * reload, kind 0 after the time-stretch type changed, kind 2 after the playing file was moved).
 */
public final class PlaylistCallback implements ViewCallback {
    public final PlaybackController player;
    public final int position;
    public final int kind;

    public PlaylistCallback(PlaybackController player, int position, int kind) {
        this.player = player;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onPrepared(BasePlayer basePlayer) {
        player.seekTo(position);
    }

    @Override
    public final void onPrepareFailed(PrepareError error) {
    }
}
