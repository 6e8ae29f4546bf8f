package unnamed;

/**
 * An action run later without arguments.
 */
public interface PendingAction {
    void invoke();
}
