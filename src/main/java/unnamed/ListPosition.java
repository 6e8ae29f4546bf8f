package unnamed;

/**
 * A track's index together with the list it is in.
 */
public final class ListPosition {
    public final int index;
    public final TrackList playlist;

    public ListPosition(int index, TrackList playlist) {
        this.index = index;
        this.playlist = playlist;
    }

    /**
     * The track's path, or null without a list.
     */
    public String path() {
        return playlist == null ? null : playlist.getPath(index);
    }
}
