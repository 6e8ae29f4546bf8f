package unnamed;

/**
 * A loop hook of LoopController. Kinds 1 and 2 run when playback passes the loop end (1 on the
 * native player, 2 on the others); kind 3 runs after the native player has jumped back to the
 * loop start, which counts one loop.
 */
public final class LoopEventCallback implements Runnable {
    public final LoopController controller;
    public final int kind;

    public LoopEventCallback(LoopController controller, int kind, byte unused) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            controller.onPlaybackComplete();
        } else {
            controller.onReserveSound();
        }
    }
}
