package unnamed;

/**
 * What identifies a file in song_info when it has moved: its tags, length, size and a hash of its
 * start.
 */
public final class SongInfo {
    public long id;
    public String filepath;
    public String artist;
    public String album;
    public String title;
    public int duration;
    public long fileSize;
    public String hash;
}
