package unnamed;

/**
 * Runs each time the native mark loop jumps back to its start: the loop speed-up takes a step.
 */
public final class RangeCallback implements PendingAction {
    public final LoopController controller;

    public RangeCallback(LoopController controller) {
        this.controller = controller;
    }

    @Override
    public final void invoke() {
        controller.onTempoTick();
    }
}
