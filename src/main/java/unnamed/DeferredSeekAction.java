package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * LoopController runs this when playback reaches the end of the loop or range: the player decides
 * where to go on (PlaybackController.processState).
 */
public final class DeferredSeekAction implements PendingAction {
    public final PlaybackController player;

    public DeferredSeekAction(PlaybackController player) {
        this.player = player;
    }

    @Override
    public final void invoke() {
        player.processState();
    }
}
