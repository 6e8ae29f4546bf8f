package unnamed;

/**
 * A list of files on storage whose rows can be played, moved or renamed (the folder list).
 */
public interface PlaybackSource {
}
