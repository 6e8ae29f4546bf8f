/*
 * Runs one of two actions on a PlaybackController. Action 0 sets playingLive to true, and any
 * other value reloads the player with its current state.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class PlayerTask implements Runnable {
    public final int action;
    public final PlaybackController player;

    @Override
    public final void run() {
        int action = this.action;
        PlaybackController player = this.player;
        switch (action) {
            case 0:
                player.playingLive.setValue(Boolean.TRUE);
                return;
            default:
                player.reloadWithCurrentState();
                return;
        }
    }

    public PlayerTask(PlaybackController player, int action) {
        this.action = action;
        this.player = player;
    }
}
