package unnamed;

/**
 * A row of song_history: the file last played and the list it was played from.
 */
public final class SongItem {
    public long id;
    public String path;
    public String listSource;
    public int listType;
    public int indexInList;
    public long listId;
    public String artist;
    public String album;
    public String title;
    public int duration;
}
