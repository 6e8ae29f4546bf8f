package unnamed;

/**
 * One entry of a command log: where the command came from, what it was and when.
 */
public final class CommandLogEntry {
    public final String stackTrace;
    public final String description;
    public final long time;

    public CommandLogEntry(String stackTrace, String description, long time) {
        this.stackTrace = stackTrace;
        this.description = description;
        this.time = time;
    }
}
