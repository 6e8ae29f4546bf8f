package unnamed;

import jp.ne.telriro.ccice.evdafen.BasePlayer;

/**
 * Runs when the track ends while a loop is set: it counts the loop before PlaybackController's own
 * completion handling, which its key sorts after.
 */
public final class LoopCompletionListener implements BasePlayer.CompletionCallback {
    public final LoopController controller;

    public LoopCompletionListener(LoopController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion() {
        controller.onPlaybackComplete();
    }
}
