package unnamed;

import android.util.Pair;

import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Loads the waveform levels of a file (one level per point) off the main thread and keeps them in
 * levels. The visualizer's (the wave view's, UPDATES_PER_SECOND levels a second) also publishes them
 * on PlaybackController.waveformLive as (path, levels); the seek bar's publishes its levels on volumeLive.
 */
public final class ProgressAdapter {
    public final boolean visualizer;
    public int size;
    public double[] levels = new double[0];

    public ProgressAdapter(boolean visualizer) {
        this.visualizer = visualizer;
    }

    public void resize(int size) {
        this.size = size;
    }

    /**
     * A new track is about to load: the old levels are dropped.
     */
    public void update(int size) {
        resize(size);
        levels = new double[0];
    }

    public void loadWaveform(int points, String path) {
        AppContext.executor.execute(() -> {
            double[] wave = Exporter.getInstance().createWaveform(path, points);
            if (wave == null) {
                wave = new double[0];
            }
            levels = wave;
            if (visualizer) {
                PlaybackController.getInstance(AppContext.context).waveformLive.postValue(new Pair<>(path, wave));
            } else {
                PlaybackController.getInstance(AppContext.context).volumeLive.postValue(wave);
            }
        });
    }
}
