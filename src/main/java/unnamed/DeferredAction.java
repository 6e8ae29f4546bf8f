package unnamed;

import android.os.Handler;
import android.os.Looper;


import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Holds one of two deferred actions. The constructor used fixes caseIndex and the runtime types of
 * the fields read in run(). Case 0 (the other version's explorer snackbar, on PlayListSource) is in
 * DeferredActionLibraryCases.
 */
public final class DeferredAction implements Runnable{
    public final int caseIndex;
    public final Object fourth;
    public final Object third;
    public final Object second;
    public final Object first;
    public final int position;

    /**
     * logTag is not stored.
     */
    public DeferredAction(LoopController loopController, int logTag, int position, PlaybackController player, Mark markA, Mark markB) {

        this.caseIndex = 1;
        this.first = loopController;
        this.position = position;
        this.second = player;
        this.third = markA;
        this.fourth = markB;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            default: {
                final LoopController loopController = (LoopController)first;
                final PlaybackController playbackController = (PlaybackController)second;
                final Mark markA = (Mark)third;
                final Mark markB = (Mark) fourth;
                // Always posted to the main looper, whatever thread runs this, so the loop starts
                // only after run() returns.
                new Handler(Looper.getMainLooper()).post(new LoopStartRunnable(position, playbackController, markA, markB, loopController));
                break;
            }
        }
    }
}
