package unnamed;

import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Kind 7 runs after a pause with the reverb in its legacy mode: the reverb is detached and
 * attached again, which cuts its tail so it does not ring on after the pause.
 */
public final class DelayedRunnable2 implements Runnable {
    public final int kind;

    public DelayedRunnable2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlaybackController controller = PlaybackController.getInstance(AppContext.context);
        if (controller.player instanceof FullFunctionPlayer) {
            FullFunctionPlayer player = (FullFunctionPlayer) controller.player;
            player.setReverbEnabled(false);
            player.setReverbEnabled(true);
        }
    }
}
