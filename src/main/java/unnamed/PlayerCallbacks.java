package unnamed;

/**
 * What a low-level player tells PlaybackController on its own: that it paused itself.
 */
public interface PlayerCallbacks {
    void onPlayerPaused();
}
