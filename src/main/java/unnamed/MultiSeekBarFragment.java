/*
 * A fragment that hosts a multi-bar seek control and keeps it in step with the shared
 * PlaybackController instance. onCreateView builds the seek bar, its loop handles and listeners.
 * onStart applies the height and font size preferences, brings the dispatch listener up to date
 * with the player and registers it, and onStop unregisters it. onResume recomputes the waveform
 * layout when the wave mode preference changed and starts a timer that posts refresh work to the
 * main looper, and onPause cancels that timer. recomputeWaveLayout gives every bar the same sample
 * count, taken from the narrowest bar, and stores the total in the controller and in preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.SeekBarWithText;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public class MultiSeekBarFragment extends Fragment {
    public static final int NO_POSITION = 0;

    // While a mark is dragged: where it started, and whether a long press put it back there
    public boolean markDragCancelled;
    public int originalMarkPosition;
    public long lastSeekTime;

    public MultiSeekBar seekBar;
    public PlaybackController player;
    public boolean refreshing;
    public boolean dirty;
    public int pendingWidth;
    /**
     * Replaced by restartRefreshTimer and cleared by onPause, both only while holding timerLock.
     */
    public Timer refreshTimer = null;
    public final int refreshPeriod = 150; // [msec]
    public boolean started;
    /**
     * onStop clears started while holding this lock.
     */
    public final Object stateLock = new Object();
    public long lastRefreshTime = 0;
    public final Object timerLock = new Object();
    /**
     * Bound to the looper of the thread that constructs the fragment; recomputeWaveLayout clears
     * its queue before each delayed post.
     */
    public final Handler handler = new Handler();
    /**
     * -1 means onResume has not run yet, which forces the first layout.
     */
    public int lastZoomLevel = -1;

    /**
     * Posts the A-B loop range to the main looper, so callers on any thread can use this; onStart
     * passes the player's loop start and saved end.
     */
    public final void postSeekBarUpdate(int abStart, int abEnd) {
        Handler postHandler = new Handler(Looper.getMainLooper()); // post to main thread
        postHandler.post(new SeekBarUpdateRunnable(this, abStart, abEnd));
    }

    /**
     * Any earlier timer is cancelled and purged first, so repeated resumes do not stack timers;
     * the task first runs after 100 ms and then every refreshPeriod (150 ms), with a main-looper
     * handler passed in for posting back.
     */
    public final void restartRefreshTimer() {
        synchronized (timerLock) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
            }
            refreshTimer = new Timer();
            Handler handler = new Handler(Looper.getMainLooper());
            refreshTimer.schedule(new RefreshTask(this, handler), 100, refreshPeriod);
        }
    }

    public final void recomputeWaveLayout() {
        // Kept so the check after the layout block can tell whether the total sample count
        // changed.
        int numWave = PlaybackController.getInstance(AppContext.context).savedWaveNum;
        // Skipped when there are no bars or their layout is not ready yet
        layout:
        if (this.seekBar.seekBars.size() != 0) {
            // Modes "1", "2" and "3" give element widths of 1.5, 1 and 0.5 dp; any other value
            // falls back to 1 dp, the same as mode "2".
            String waveModeStr = Prefs.getString2(AppContext.context.getString(R.string.key_wave_mode), "2");
            float scale;
            if (waveModeStr.equals("1")) {
                scale = 1.5f;
            } else if (waveModeStr.equals("2")) {
                scale = 1.f;
            } else if (waveModeStr.equals("3")) {
                scale = 0.5f;
            } else {
                scale = 1.f;
            }
            float lineWidth = FileUtils.dpToPx(getContext(), scale);

            // Each bar loses PIXEL_SCALE pixels on both sides before its usable width is measured.
            int xOffsetLimit = WaveProgressBar.PIXEL_SCALE;
            for (int i = 0; i < this.seekBar.seekBars.size(); i++) {
                SeekBarWithText seekBar = this.seekBar.seekBars.get(i);
                seekBar.getBar().setWaveElementWidth((int) lineWidth);
            }
            int width = Math.max(1, (int) FileUtils.dpToPx(AppContext.context, scale));
            // The gap is 0.618 of the element width; both are at least 1 px, so the step width +
            // interval used as a divisor below is never zero.
            int interval = Math.max(1, (int) FileUtils.dpToPx(AppContext.context, (float) (scale * 0.618)));

            List<WaveLayoutInfo> widthInfoList = new ArrayList<WaveLayoutInfo>();
            int minBarWidth = Integer.MAX_VALUE;
            try {
                for (int i = 0; i < this.seekBar.seekBars.size(); i++) {
                    SeekBarWithText seekBar = this.seekBar.seekBars.get(i);
                    int barPadding = xOffsetLimit * 2;
                    int barWidth = seekBar.getBar().getWidth() - barPadding;
                    // Leaving the labeled block jumps to the savedWaveNum check with the stored
                    // count unchanged, so the existing bars only redraw their waveforms.
                    if (barWidth <= 0) break layout; // Layout not yet done
                    minBarWidth = Math.min(barWidth, minBarWidth);
                }
                // Example: bars 500 and 460 px wide after padding give minBarWidth 460; with width
                // 3 and interval 2 px that is 460 / 5 + 1 = 93 samples for every bar, and three
                // bars make a total of 279.
                int numberOfSamples = (minBarWidth / (width + interval)) + 1;
                int totalNumWaveElements = 0;
                for (int i = 0; i < this.seekBar.seekBars.size(); i++) {
                    WaveLayoutInfo info = new WaveLayoutInfo();
                    info.sampleCount = numberOfSamples;
                    info.barWidth = width;
                    info.barSpacing = interval;
                    info.totalWidth = minBarWidth;
                    widthInfoList.add(info);
                    totalNumWaveElements += numberOfSamples;
                }
                this.seekBar.waveChannels = new ArrayList<>(widthInfoList);
                this.seekBar.waveSampleCount = totalNumWaveElements;
            } catch (NullPointerException e) {
                break layout;
            }
            int totalNumWaveElements = this.seekBar.waveSampleCount;
            PlaybackController.getInstance(AppContext.context).savedWaveNum = totalNumWaveElements;
            // The new total is also saved in preferences under PREF_KEY_LAST_SAVED_WAVE_NUM.
            Prefs.setIntByKey(totalNumWaveElements, "PREF_KEY_LAST_SAVED_WAVE_NUM");
        }
        PlaybackController.getInstance(AppContext.context);
        // When the total changed, the controller's adapter is resized and a rebuild task is posted
        // after 500 ms. Every pending callback on handler is removed first, so several relayouts
        // in quick succession leave one rebuild.
        if (numWave != PlaybackController.getInstance(AppContext.context).savedWaveNum) {
            PlaybackController controller = PlaybackController.getInstance(AppContext.context);
            controller.progressAdapterA.resize(controller.savedWaveNum);
            Handler handler = this.handler;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new MultiSeekBarTask(this, 3), 500);
        } else {
            this.seekBar.updateWaveforms();
        }
    }

    /**
     * One listener instance is shared by onStart and onViewCreated and registered with the player
     * under the name MultiSeekBarFragment.
     */
    public final DispatchTask listener = new DispatchTask(0xa, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PlaybackController playback = PlaybackController.getInstance(AppContext.context);
        DispatchObserver observer = new DispatchObserver(5, this);
        // Observing with the fragment as lifecycle owner ties delivery of volume changes to the
        // fragment's lifecycle.
        playback.volumeLive.observe(this, observer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        int index = getArguments().getInt("index", 0);
        // The handle overlay is added after the seek bar, so it is drawn above it.
        RelativeLayout layout = new RelativeLayout(AppContext.context);
        View continerView = inflater.inflate(R.layout.layout_multi_seekbar, layout, false);
        layout.addView(continerView);
        this.seekBar = (MultiSeekBar) continerView;
        FrameLayout handles = (FrameLayout) inflater.inflate(R.layout.layout_loop_handles, layout, false);
        layout.addView(handles);
        this.seekBar.setLoopHandles(handles, handles.findViewById(R.id.loop_start_handle), handles.findViewById(R.id.loop_end_handle));
        int barColor = PreferenceManager.getDefaultSharedPreferences(AppContext.context).getInt("PREF_KEY_BAR_COLOR", 0xff44a5ff);
        this.seekBar.setBarColor(barColor);
        this.seekBar.setOnSeekBarChangeListener(new CompositeCallback(this));
        this.seekBar.setOnLongDownListener(new SeekBarLongDownListener(this));
        MarkPositionChangedListener markPositionChangedListener = new MarkPositionChangedListener();
        markPositionChangedListener.fragment = this;
        markPositionChangedListener.seekOnDrag = false;
        markPositionChangedListener.filePathAtDragStart = "";
        this.seekBar.setOnMarkPositionChangedListener(markPositionChangedListener);
        this.seekBar.addOnLayoutChangeListener(new LayoutChangeDispatcher(2, this));
        // The fragment registers with the host only when the activity implements FragmentHost.
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).registerFragment(this);
        }
        return layout;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The wave mode preference must hold an integer string, otherwise parseInt throws
        // NumberFormatException.
        int currentZoomLevel = Integer.parseInt(Prefs.getStringByRes(R.string.key_wave_mode, "2"));
        // The layout is recomputed on the first resume or after the mode changed, and otherwise
        // left as it is.
        if (lastZoomLevel < 0 || lastZoomLevel != currentZoomLevel) {
            recomputeWaveLayout();
        }
        lastZoomLevel = currentZoomLevel;
        int color = Prefs.getIntByKey(0xff44a5ff, "PREF_KEY_BAR_COLOR");
        this.seekBar.setBarColor(color);
        MultiSeekBar seekBar = this.seekBar;
        seekBar.setContainerView(getView());
        seekBar.setShowCheckBox(false);
        if (this.seekBar != null) {
            // refreshing is reset before the new timer starts.
            this.refreshing = false;
            restartRefreshTimer();
        }
        FirebaseCrashlytics.getInstance().log("MultiSeekBarFragment onResume");
    }

    @Override
    public final void onPause() {
        synchronized (timerLock) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        }
        super.onPause();
    }

    @Override
    public final void onStart() {
        started = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int seekBarHeight = Integer.parseInt(prefs.getString(getString(R.string.key_multi_seek_bar_height), getString(R.string.def_multi_seek_bar_height)));
        // -1 marks a font size that was never set.
        int markFontSize = Integer.parseInt(prefs.getString(getString(R.string.key_multi_seek_bar_mark_font_size), "-1"));
        if (markFontSize < 0) {
            SharedPreferences.Editor editor = prefs.edit();
            // The derived size is 2/5 of the bar height, capped at 20: a height of 40 gives 16,
            // and a height of 60 gives 24, which is capped to 20. commit then writes it back
            // synchronously.
            markFontSize = Math.min(20, 2 * seekBarHeight / 5);
            editor.putString(getString(R.string.key_multi_seek_bar_mark_font_size), markFontSize + "");
            editor.commit();
        }
        this.seekBar.setMarkTextSize(markFontSize);
        MultiSeekBar multiSeekBar = this.seekBar;
        multiSeekBar.barHeightDp = seekBarHeight;
        // The height is kept in dp, and firstBarHeight is its value in pixels.
        multiSeekBar.firstBarHeight = (int) FileUtils.dpToPx(multiSeekBar.getContext(), multiSeekBar.barHeightDp);
        this.seekBar.updateBarNum(this.seekBar.getHeight());
        if (this.player == null) {
            this.player = PlaybackController.getInstance(getActivity());
        }
        DispatchTask listener = this.listener;
        listener.onAttach(this.player);
        // When a track is already loaded, its track change and play state are replayed so the
        // listener catches up with the player.
        if (this.player != null && this.player.isReady) {
            listener.onTrackChanged(this.player);
            if (this.player.isPlaybackActive()) {
                listener.onPlay();
            }
        }
        postSeekBarUpdate(this.player.getLoopStart(), this.player.savedAbEnd);
        new Thread(new MultiSeekBarTask(this, 1)).start();
        // The name must match the one passed to removeListener in onStop.
        this.player.registerListener("MultiSeekBarFragment", this.listener);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        synchronized (this.stateLock) {
            this.started = false;
        }
        this.player.removeListener("MultiSeekBarFragment");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.player = PlaybackController.getInstance(getActivity());
        DispatchTask listener = this.listener;
        ((MultiSeekBarFragment) listener.target).player = this.player;
        long systemTime = System.currentTimeMillis();
        // Replays track, current position and play state for a player that is already ready when
        // the view appears.
        if (this.player.isReady) {
            listener.onTrackChanged(this.player);
            int currentPosition = this.player.getCurrentPosition();
            listener.onSeek(currentPosition);
            if (this.player.isPlaybackActive()) {
                listener.onPlay();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
