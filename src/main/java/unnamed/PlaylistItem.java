package unnamed;

/**
 * One row of the playlist list: the playlist's name and how many songs it holds.
 */
public final class PlaylistItem {
    public String name;
    public int count;
}
