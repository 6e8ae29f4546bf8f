package unnamed;

import android.content.Intent;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Kind 11 holds a control intent that came before the player was ready; PlayerCommandHandler keeps
 * it among the player's listeners, and it runs the intent once a track has been prepared.
 */
public final class PlayerControlRunnable extends ChildTask {
    public final int kind;
    public final Intent intent;

    public PlayerControlRunnable(int kind, Intent intent) {
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public final void onPlayerPrepared(PlaybackController player) {
        player.removeListener("PlayerControlHubPreparation");
        AppContext.runOnMainThread(() -> PlayerCommandHandler.handleIntent(intent));
    }
}
