package unnamed;

/**
 * The outcome of the IAB helper's setup: the billing response code (0 OK, 3 unavailable).
 */
public final class SetupStatus {
    public final int response;

    public SetupStatus(int response) {
        this.response = response;
    }
}
