package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Silence search over the playing file's waveform levels (one level per stride ms of the track)
 * for SilenceSeekTask: a silence is a run of at least minCount levels below threshold.
 */
public final class SilenceSearcher {
    public final double[] amplitudes;
    public final int stride;
    public final int minCount;
    public final double threshold;

    /** minDuration in seconds, noiseTolerance in dB (-60 is 0.001 of full scale). */
    public SilenceSearcher(double minDuration, int noiseTolerance, double[] levels) {
        this.amplitudes = levels;
        // Whole ms per level, rounded up so that a position found lies inside what it names
        this.stride = Math.max(1, (int) Math.ceil(PlaybackController.getInstance(AppContext.context).getDuration() / (double) Math.max(1, levels.length)));
        this.minCount = Math.max(1, (int) (minDuration * 1000.0 / stride));
        this.threshold = Math.pow(10.0, noiseTolerance / 20.0);
    }

    public boolean isSilentAt(int position) {
        int index = position / stride;
        return index >= 0 && index < amplitudes.length && amplitudes[index] < threshold;
    }

    /** The first level from start on that begins a silence, or -1. */
    public int searchForward(int start, int minCount, double threshold) {
        int count = 0;
        for (int i = Math.max(0, start); i < amplitudes.length; i++) {
            count = amplitudes[i] < threshold ? count + 1 : 0;
            if (count >= minCount) {
                return i - count + 1;
            }
        }
        return -1;
    }

    /** The first level of the nearest silence that lies at or before start, or -1. */
    public int searchBackward(int start, int minCount, double threshold) {
        int count = 0;
        for (int i = Math.min(start, amplitudes.length - 1); i >= 0; i--) {
            if (amplitudes[i] < threshold) {
                count++;
            } else if (count >= minCount) {
                return i + 1;
            } else {
                count = 0;
            }
        }
        return count >= minCount ? 0 : -1;
    }
}
