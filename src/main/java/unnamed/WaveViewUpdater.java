/*
 * Pushes PlaybackController data into an AudioWaveFragment's WaveView and always returns Unit. The
 * owner is the fragment and the target is the controller, and every view is reached through
 * fragment.binding. Kind 2 stores its path in the static AudioWaveFragment.lastColor, and kind 1
 * skips any track whose current path equals that value, so a loaded wave is not replaced by the
 * seek-bar levels.
 */
package unnamed;

import android.util.Pair;
import android.widget.Scroller;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The wave page's observers (through FunctionWrapper): kind 0 the playing state, kind 1 the seek
 * bar's levels (a long track's wave until its own is loaded), kind 2 the (path, levels) of
 * waveformLive. The default branch (kotlinx-coroutines' handler cancellation) is in
 * WaveViewUpdaterLibraryCases, out of the build.
 */
public final class WaveViewUpdater implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object target;

    public WaveViewUpdater(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.target;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                AudioWaveFragment fragment = (AudioWaveFragment) obj3;
                PlaybackController c = (PlaybackController) obj2;
                Boolean it = (Boolean) obj;
                System.currentTimeMillis();
                PlayerViews playerViews = fragment.binding;
                Scroller scroller = ((WaveView) playerViews.waveView).scroller;
                // True when there is no Scroller or it has finished; an unfinished Scroller,
                // meaning a fling is still moving the wave, takes the else branch.
                if (!(scroller != null ? !scroller.isFinished() : false)) {
                    PlayerViews playerViews2 = fragment.binding;
                    ((WaveView) playerViews2.waveView).setShouldAutoAnimate(c.isPlaybackActive());
                    break;
                } else {
                    PlayerViews playerViews3 = fragment.binding;
                    WaveView waveView = (WaveView) playerViews3.waveView;
                    // The fling is stopped before seeking: the loop listener is told to stop, the
                    // scroller is forced to finish, and both animating flags are cleared, so the
                    // controller seeks to the spot where the wave came to rest.
                    BackgroundTask backgroundTask = waveView.loopListener;
                    if (backgroundTask != null) {
                        backgroundTask.stopRequested = true;
                    }
                    Scroller scroller2 = waveView.scroller;
                    if (scroller2 != null) {
                        scroller2.forceFinished(true);
                    }
                    waveView.isProgressAnimating = false;
                    SeekBarStatus.isSeekBarInteracting = false;
                    PlayerViews playerViews4 = fragment.binding;
                    c.seekTo(((WaveView) playerViews4.waveView).getProgress());
                    PlayerViews playerViews5 = fragment.binding;
                    ((WaveView) playerViews5.waveView).setShouldAutoAnimate(c.isPlaybackActive());
                    break;
                }
            case 1:
                AudioWaveFragment fragment2 = (AudioWaveFragment) obj3;
                PlaybackController c2 = (PlaybackController) obj2;
                double[] it2 = (double[]) obj;
                Integer num = -1;
                Number value = it2.length > 2 ? (Number) Double.valueOf(it2[1]) : num;
                value.toString();
                long duration = (long) c2.getDuration();
                int i4 = fragment2.autoHideDelay;
                // The fallback wave applies only when the duration is at least autoHideDelay and
                // kind 2 has not yet recorded this track's path.
                if (duration >= i4 && !AudioWaveFragment.lastColor.equals(c2.currentPath)) {
                    PlayerViews playerViews6 = fragment2.binding;
                    ((WaveView) playerViews6.waveView).setShowWave(true);
                    // Levels per second is the sample count divided by the duration, times 1000;
                    // for example, 600 levels over a duration of 60000 gives 600 / 60000 × 1000 =
                    // 10.
                    float length = ((it2.length * 1.0f) / ((float) c2.getDuration())) * 1000.0f;
                    PlayerViews playerViews7 = fragment2.binding;
                    ((WaveView) playerViews7.waveView).setMax(c2.getDuration());
                    PlayerViews playerViews8 = fragment2.binding;
                    ((WaveView) playerViews8.waveView).setWaveData(it2, length);
                    break;
                }
                break;
            case 2:
                AudioWaveFragment fragment3 = (AudioWaveFragment) obj3;
                PlaybackController c3 = (PlaybackController) obj2;
                Pair request = (Pair) obj;
                String str = (String) request.first;
                double[] dArr = (double[]) request.second;
                int sampleCount = dArr.length;
                // An empty array leaves the view and lastColor untouched, so kind 1 can still draw
                // the fallback wave for this path.
                if (!(dArr.length == 0)) {
                    PlayerViews playerViews9 = fragment3.binding;
                    ((WaveView) playerViews9.waveView).setShowWave(true);
                    PlayerViews playerViews10 = fragment3.binding;
                    ((WaveView) playerViews10.waveView).setMax(c3.getDuration());
                    AudioWaveFragment.lastColor = str;
                    PlayerViews playerViews11 = fragment3.binding;
                    ((WaveView) playerViews11.waveView).setWaveData(dArr, PlaybackController.UPDATES_PER_SECOND);
                    // Once the data is in place, the wave is moved to the current playback
                    // position, the progress indicator is hidden (8 is View.GONE), and the mark
                    // list is refreshed.
                    PlaybackController instance = PlaybackController.getInstance(AppContext.instance);
                    PlayerViews playerViews12 = fragment3.binding;
                    ((WaveView) playerViews12.waveView).setProgress(instance.getCurrentPosition());
                    PlayerViews playerViews13 = fragment3.binding;
                    ((CircularProgressIndicator) playerViews13.progressIndicator).setVisibility(8);
                    fragment3.updateMarkList();
                    break;
                }
                break;
        }
        // Kinds with no matching case pass through the switch untouched and still return Unit.
        return unit;
    }
}
