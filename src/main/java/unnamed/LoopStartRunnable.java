package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Runs on the main thread when playback passes the mark that ends the current range (the
 * "RANGE_CHECKER" callback): the loop controller is set up for the range that now begins.
 */
public final class LoopStartRunnable implements Runnable {
    public final int position;
    public final PlaybackController player;
    public final Mark nextMark;
    public final Mark rangeEndMark;
    public final LoopController controller;

    public LoopStartRunnable(int position, PlaybackController player, Mark nextMark, Mark rangeEndMark, LoopController controller) {
        this.position = position;
        this.player = player;
        this.nextMark = nextMark;
        this.rangeEndMark = rangeEndMark;
        this.controller = controller;
    }

    @Override
    public final void run() {
        player.updateLoopRangeAtCurrent();
    }
}
