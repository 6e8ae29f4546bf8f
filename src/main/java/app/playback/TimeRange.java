package app.playback;

/**
 * A time range in milliseconds.
 */
public class TimeRange {
    public int start;
    public int end;

    public TimeRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
