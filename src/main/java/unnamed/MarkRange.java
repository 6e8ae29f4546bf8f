package unnamed;

/**
 * A loop or play range in milliseconds, from start to end; kind is 1 for the ranges the player
 * builds.
 */
public final class MarkRange {
    public final int start;
    public final int end;
    public final int kind;

    public MarkRange(int start, int end, int kind) {
        this.start = start;
        this.end = end;
        this.kind = kind;
    }
}
