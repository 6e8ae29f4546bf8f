package unnamed;

/**
 * A stretch of one seek-bar row, in progress units from start to end.
 */
public class HighlightRange {
    public final int start;
    public final int end;

    public HighlightRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
