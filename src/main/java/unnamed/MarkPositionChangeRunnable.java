package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

/**
 * Stores a mark that was dragged to a new position (off the main thread).
 */
public class MarkPositionChangeRunnable implements Runnable {
    public final MarkPositionChangedListener handler;
    public final Mark movedMark;

    public MarkPositionChangeRunnable(MarkPositionChangedListener handler, Mark movedMark) {
        this.handler = handler;
        this.movedMark = movedMark;
    }

    @Override
    public void run() {
        MarkStore markStore = handler.fragment.player.markStore;
        if (markStore != null) {
            markStore.updateMark(movedMark, true, true);
        }
    }
}
