package unnamed;

import android.os.Handler;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Timer task of the seek-bar fragment: moves the bar to the player's position (on the handler's
 * thread) unless the user is dragging it.
 */
public final class RefreshTask extends TimerTask implements Runnable {
    public final MultiSeekBarFragment fragment;
    public final Handler handler;
    public boolean onHandler;

    public RefreshTask(MultiSeekBarFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        PlaybackController player = fragment.player;
        if (fragment.seekBar == null || player == null || !player.isReady) {
            return;
        }
        if (!onHandler) {
            RefreshTask post = new RefreshTask(fragment, handler);
            post.onHandler = true;
            handler.post(post);
            return;
        }
        if (!fragment.seekBar.dragging) {
            fragment.seekBar.setProgress(player.getCurrentPosition());
        }
    }
}
