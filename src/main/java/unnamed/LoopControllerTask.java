package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Runs on the main thread when playback passes the end of a counted mark loop after its last
 * repeat (the "SoundReserve" callback): the mark sound plays.
 */
public final class LoopControllerTask implements Runnable {
    public final LoopController controller;
    public final int position;

    public LoopControllerTask(LoopController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void run() {
        PlaybackController.getInstance(AppContext.context).playMarkSound();
    }
}
