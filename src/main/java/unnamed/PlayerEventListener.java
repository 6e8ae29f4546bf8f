package unnamed;

/** The volume page's player listener (kind 1): registered while the page shows. */
public final class PlayerEventListener extends ChildTask {
    public final int kind;

    public PlayerEventListener(int kind) {
        this.kind = kind;
    }
}
