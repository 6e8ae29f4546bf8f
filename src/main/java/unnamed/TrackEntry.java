package unnamed;

/**
 * Details shown on a file-list row once found: the name, the song's duration in ms (-1 when not
 * known) and, for a folder, how many files it holds.
 */
public final class TrackEntry {
    public final String name;
    public final int duration;
    public final int itemCount;

    public TrackEntry(String name, int duration, int itemCount) {
        this.name = name;
        this.duration = duration;
        this.itemCount = itemCount;
    }
}
