package unnamed;

/**
 * Shows the player's loop range (A-B points) on the fragment's seek bar.
 */
public final class SeekBarUpdateRunnable implements Runnable {
    public final MultiSeekBarFragment fragment;
    public final int abStart;
    public final int abEnd;

    public SeekBarUpdateRunnable(MultiSeekBarFragment fragment, int abStart, int abEnd) {
        this.fragment = fragment;
        this.abStart = abStart;
        this.abEnd = abEnd;
    }

    @Override
    public final void run() {
        if (fragment.seekBar != null) {
            fragment.seekBar.updateLoopState(abStart, abEnd);
        }
    }
}
