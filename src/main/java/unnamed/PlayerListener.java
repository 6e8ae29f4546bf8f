package unnamed;

/**
 * The player listener that the tutorial keeps registered while it exists; it reacts to nothing.
 */
public final class PlayerListener extends ChildTask {
    public final int kind;

    public PlayerListener(int kind) {
        this.kind = kind;
    }
}
