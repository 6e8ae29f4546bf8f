package unnamed;

/**
 * A row of song_info: a file's own speed and pitch, whether each is set, and the positions saved
 * for it (last position, A and B).
 */
public final class SongEntry {
    public long id;
    public float defaultPitch;
    public double defaultSpeed;
    public boolean pitchValid;
    public boolean speedValid;
    public int lastPosition;
    public int lastAPosition;
    public int lastBPosition;
}
