package app.evdafen.controls;

import android.os.Handler;
import android.os.Looper;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.LoopController;

/**
 * Moves the time bar's loop-wait progress bar every 30 ms until the wait is over or the popup is
 * gone; then it hides the popup.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final EvdafenTimeViewFragment fragment;
    public final PlaybackController player;

    public ProgressUpdateRunnable(EvdafenTimeViewFragment fragment, PlaybackController player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void run() {
        if (fragment.loopPopup == null || fragment.loopProgress == null) {
            return;
        }
        LoopController loop = player.loopController;
        long remaining = loop.timeoutMs - (System.currentTimeMillis() - loop.startTimeMillis);
        if (remaining < 0 || !player.isPlaybackActive()) {
            fragment.hideLoopPopup();
            return;
        }
        fragment.loopProgress.setProgress((int) (loop.timeoutMs - remaining));
        new Handler(Looper.getMainLooper()).postDelayed(this, 30);
    }
}
