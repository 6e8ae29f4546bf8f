/*
 * Seeks playback by a fixed amount when a touched view is released. A press posts holdRunnable on
 * the handler after 500 ms. A release either clears suppressSeek or seeks from the current
 * position. The touching and suppressSeek fields are public and shared with whatever reads or sets
 * them between events.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class SkipTouchListener implements View.OnTouchListener {

    public final int skipAmount;
    public final Handler handler;

    public SkipTouchListener(int skipAmount, Handler handler) {
        this.skipAmount = skipAmount;
        this.handler = handler;
    }

    public boolean touching;
    // When set, the next release is consumed without seeking.
    public boolean suppressSeek;

    /**
     * The same instance is posted on each press and receives this listener.
     */
    public final MultiTaskRunnable holdRunnable = new MultiTaskRunnable(16, this);

    public PlaybackController player;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        player = PlaybackController.getInstance(AppContext.context);
        // Returning true consumes events while the player is not ready, leaving touching
        // unchanged.
        if (!player.isReady) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            handler.postDelayed(holdRunnable, 500);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            if (suppressSeek) {
                suppressSeek = false;
            } else {
                AppContext.notifyUserAction();
                // With a current position of 10000 and a skipAmount of 5000, this seeks to 15000.
                // A negative skipAmount seeks backwards.
                player.seekTo(player.getCurrentPosition() + skipAmount);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        // Returning false leaves the event unconsumed for other handling.
        return false;
    }
}
