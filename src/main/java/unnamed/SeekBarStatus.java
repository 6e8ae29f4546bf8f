package unnamed;

/** Set while the user's finger moves the wave view, so position updates do not fight it. */
public final class SeekBarStatus {
    public static volatile boolean isSeekBarInteracting;

    private SeekBarStatus() {
    }
}
