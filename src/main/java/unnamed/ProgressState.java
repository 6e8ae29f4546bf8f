package unnamed;

/**
 * Progress of a long file operation as its progress dialog shows it.
 */
public final class ProgressState {
    public String title;
    public String message;
    public int current;
    public int max;
    public boolean indeterminate;
    public boolean finished;
}
