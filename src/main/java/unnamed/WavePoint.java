package unnamed;

/** One pixel column of the wave view: its index, x and the mean amplitude of its samples. */
public final class WavePoint {
    public int index;
    public float x;
    public double amplitude;
}
