package unnamed;

/**
 * Holds a single WrappedTarget, fixed at construction, and no other state.
 */
public final class AdWrapper {
    public final WrappedTarget target;

    public AdWrapper(WrappedTarget target) {
        this.target = target;
    }
}
