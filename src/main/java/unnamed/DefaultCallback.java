package unnamed;

import jp.ne.telriro.ccice.evdafen.BasePlayer;

/**
 * Does nothing, whatever the kind: the callback a loop hook is reset to.
 */
public final class DefaultCallback implements PendingAction, Runnable, BasePlayer.CompletionCallback {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke() {
    }

    @Override
    public final void run() {
    }

    @Override
    public final void onCompletion() {
    }
}
