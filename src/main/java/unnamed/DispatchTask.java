/*
 * Reacts to player events on behalf of one UI or service object. Every callback switches on kind
 * and casts target to the class that kind requires. It then updates the target in place or passes
 * the work to the main handler, the activity's UI thread, a new thread or AppContext.executeAsync.
 * Some callbacks chain into others: onPlay and onPause both go through onPlayingChanged, and
 * onTrackChanged runs onTrackStarted before its own switch. Some cases read the player passed in,
 * others the player the target stored from onAttach.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.SpeedControlFragment;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterListDialogActivity;

// Player listener whose callbacks act on a target chosen by the kind it was created with.
public final class DispatchTask extends ChildTask {
    /**
     * The kind fixes what target must be: 0 AudioPlaybackService, 1 AudioWaveFragment, 2
     * EvdafenPlayerMainActivity, 3 EvdafenTimeViewFragment, 5 EffectorParameterListDialogActivity, 6
     * EqualizerFragment, 8 MarkListFragment, 9 SpeedControlFragment,
     * 10 MultiSeekBarFragment, 11 Intent, 12 BaseSongListFragment. A callback that does not list
     * the kind does nothing.
     */
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void setPosition(long position) {
    }

    private final void onTrackDownloadStateListener(PlaybackController playbackController) {
    }

    private final void onResetListener() {
    }

    private final void onTrackStartedListener(PlaybackController playbackController) {
    }

    private final void onTrackEndedListener(PlaybackController playbackController) {
    }

    private final void onMarkChangedListener(Mark mark) {
    }

    /**
     * Kinds 2 and 5 act on target. Kinds 4 and 6 post a ClassRunnable wrapping this listener to
     * the main handler and leave target alone here.
     */
    @Override
    public void onEffectsChanged() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                ((EvdafenPlayerMainActivity) target).runOnUiThread(new MainActivityTask(this, 1));
                return;
            case 4:
                AppContext.mainHandler.post(new ClassRunnable(23, this));
                return;
            case 5:
                // The equalizer state is read from the shared controller for AppContext.context,
                // not from an argument. The dialog closes only once the equalizer is off.
                if (!PlaybackController.getInstance(AppContext.context).isEqualizerOn()) {
                    ((EffectorParameterListDialogActivity) target).finish();
                }
                return;
            case 6:
                AppContext.mainHandler.post(new ClassRunnable(24, this));
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 6 reacts, and only while the equalizer page is active. The sliders are set from
     * state, and the enabled box from the page's own player.
     */
    @Override
    public void onEffectorChanged(PlayerState state) {
        switch (this.kind) {
            case 6:
                EqualizerFragment fragment = (EqualizerFragment) this.target;
                if (fragment.active) {
                    // With bandSeekBars null the sliders are skipped, but the enabled box below is
                    // still refreshed.
                    if (fragment.bandSeekBars != null) {
                        ProgressBar masterSeekBar = fragment.masterSeekBar;
                        // Master progress is sqrt(preampGain) scaled to half the range. A
                        // preampGain of 1.0 gives MAX_PROGRESS/2, 4.0 gives the full MAX_PROGRESS,
                        // and 0.25 gives a quarter of it.
                        masterSeekBar.setProgress((int) (Math.sqrt(state.preampGain / 1.0) * EqualizerFragment.MAX_PROGRESS / 2.0));
                        // Each band maps linearly around 50: a gain of 0 gives 50, 10 gives
                        // MAX_PROGRESS and -10 gives 100 - MAX_PROGRESS. eqBands needs at least as
                        // many entries as there are band sliders.
                        for (int i = 0; i < fragment.bandSeekBars.size(); i++) {
                            ((SeekBar) fragment.bandSeekBars.get(i)).setProgress((int) (state.eqBands[i] / 10.0 * (EqualizerFragment.MAX_PROGRESS - 50) + 50.0));
                        }
                    }

                    CompoundButton enabledBox = (CheckBox) fragment.rootView.findViewById(2131296457);
                    // The listener is removed before setChecked and put back afterwards, so this
                    // programmatic change does not reach enabledChangeListener.
                    enabledBox.setOnCheckedChangeListener(null);
                    enabledBox.setChecked(fragment.player.isEqualizerOn());
                    enabledBox.setOnCheckedChangeListener(fragment.enabledChangeListener);
                    fragment.applyEnabledState(fragment.player.isEqualizerOn());
                    fragment.refreshPresetSpinner();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void dispatch() {
        int kind = this.kind;
    }

    /**
     * Kind 2 posts an ActivityRunnable(2) and kind 10 a MultiSeekBarTask(2) to the main handler.
     * Kind 8 refreshes the mark list only if at least one added mark has type 2.
     */
    @Override
    public void onMarksAdded(ArrayList marks) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) target;
                AppContext.mainHandler.post(new ActivityRunnable(activity, 2));
                return;
            case 8:
                // The scan stops at the first type-2 mark, so the list is refreshed at most once
                // per call. An empty list refreshes nothing.
                int size = marks.size();
                int i = 0;
                while (i < size) {
                    Object mark = marks.get(i);
                    i++;
                    if (((Mark) mark).type == 2) {
                        ((MarkListFragment) target).refreshList();
                        break;
                    }
                }
                return;
            case 10:
                AppContext.mainHandler.post(new MultiSeekBarTask((MultiSeekBarFragment) target, 2));
                return;
            default:
                return;
        }
    }

    /**
     * Kind 2 behaves as in onMarksAdded. Kind 8 refreshes whatever the marks were, and kind 10
     * posts through a new main-looper Handler only while the seek bar exists.
     */
    public void onMarksReset(boolean enabled) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) target;
                AppContext.mainHandler.post(new ActivityRunnable(activity, 2));
                return;
            case 8:
                ((MarkListFragment) target).refreshList();
                return;
            case 10:
                MultiSeekBarFragment fragment = (MultiSeekBarFragment) target;
                if (fragment.seekBar != null) {
                    new Handler(Looper.getMainLooper()).post(new MultiSeekBarTask(fragment, 2));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mirrors onMarksAdded case for case, including the type-2 filter for kind 8.
     */
    @Override
    public void onMarksRemoved(ArrayList marks) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) target;
                AppContext.mainHandler.post(new ActivityRunnable(activity, 2));
                return;
            case 8:
                int size = marks.size();
                int i = 0;
                while (i < size) {
                    Object mark = marks.get(i);
                    i++;
                    if (((Mark) mark).type == 2) {
                        ((MarkListFragment) target).refreshList();
                        break;
                    }
                }
                return;
            case 10:
                AppContext.mainHandler.post(new MultiSeekBarTask((MultiSeekBarFragment) target, 2));
                return;
            default:
                return;
        }
    }

    /**
     * Kinds 3, 8 and 10 store the player on target; a null player is stored too and clears the
     * earlier one. Kind 3 also runs a ClassRunnable(10) on its activity's UI thread, but only when
     * both the time view and the player exist.
     */
    @Override
    public void onAttach(PlaybackController player) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                fragment.player = player;
                if (fragment.timeView != null && player != null) {
                    fragment.getActivity().runOnUiThread(new ClassRunnable(10, fragment));
                }
                return;
            case 8:
                ((MarkListFragment) target).player = player;
                return;
            case 10:
                ((MultiSeekBarFragment) target).player = player;
                return;
            default:
                return;
        }
    }

    /**
     * Kind 0 refreshes the service notification. Kind 3 posts a ClassRunnable(10) for the time
     * page to the main handler when its time view exists.
     */
    @Override
    public void onPlayerPrepared(PlaybackController player) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AudioPlaybackService) target).refreshNotification(false);
                return;
            case 3:
                if (((EvdafenTimeViewFragment) target).timeView != null) {
                    AppContext.mainHandler.post(new ClassRunnable(10, target));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 10 reacts, passing the new range straight to the seek bar page.
     */
    @Override
    public void onAbRangeChanged(int start, int end) {
        switch (this.kind) {
            case 10:
                ((MultiSeekBarFragment) this.target).postSeekBarUpdate(start, end);
                return;
            default:
                return;
        }
    }

    @Override
    public void onLoopModeChanged(PlaybackController player) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AudioPlaybackService) target).refreshNotification(false);
                return;
            case 3:
                if (((EvdafenTimeViewFragment) target).timeView != null) {
                    AppContext.mainHandler.post(new ClassRunnable(10, target));
                }
                return;
            case 10:
                ((MultiSeekBarFragment) target).postSeekBarUpdate(player.getLoopStart(), player.savedAbEnd);
                return;
            default:
                return;
        }
    }

    /**
     * Called directly by onTrackChanged as well as by the player. Kind 2 reads the current track
     * position and hands it, with its playlist, to a DispatchRunnable3 on the activity's UI
     * thread. It does this only when the position has a playlist.
     */
    public void onTrackStarted(PlaybackController player) {
        switch (this.kind) {
            case 2:
                ListPosition position = player.getCurrentTrackPosition();
                TrackList track = position.playlist;
                if (track != null) {
                    ((EvdafenPlayerMainActivity) this.target).runOnUiThread(new DispatchRunnable3(2, this, track, position));
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        // This runs first, so for kind 0 the notification is refreshed twice per pause. For kind 3
        // it does nothing, because playing is false.
        onPlayingChanged(false);
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AudioPlaybackService) target).refreshNotification(false);
                return;
            case 3:
                if (((EvdafenTimeViewFragment) target).timeView != null) {
                    // The time page is itself a Runnable; posting it runs the page's own run on
                    // the main thread.
                    AppContext.mainHandler.post((EvdafenTimeViewFragment) target);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Kind 2 runs ActivityRunnable(1) on the activity's UI thread, and kind 8 refreshes the mark
     * list.
     */
    @Override
    public void onMarksLoaded() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) target;
                activity.runOnUiThread(new ActivityRunnable(activity, 1));
                return;
            case 8:
                // Called on the prepare thread: the rows and the selection are read again from
                // the new store on the UI thread.
                ((MarkListFragment) target).refreshList();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 9 starts PitchControlRunnable(2) on the background executor, but only while the speed
     * view exists. Every other kind, including 1, does nothing.
     */
    @Override
    public void onPitchChanged(PlaybackController player) {
        switch (this.kind) {
            case 1:
                break;
            case 9:
                if (((SpeedControlFragment) this.target).speedView != null) {
                    AppContext.executeAsync(new PitchControlRunnable(this, 2));
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onTrackChanged(PlaybackController player) {
        // Runs before the switch, so kind 2 handles the track-started work before the steps below.
        onTrackStarted(player);
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                break;
            case 2:
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) target;
                AppContext.mainHandler.post(new ActivityRunnable(activity, 2));
                AppContext.executeAsync(new MainActivityTask(this, 0));
                break;
            case 3:
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                // The duration comes from the player stored by onAttach, not from the argument, so
                // onAttach must have set it first.
                fragment.formattedDuration = TimeFormatter.format(fragment.player.getDuration());
                Objects.toString(fragment.timeView);
                if (fragment.timeView != null) {
                    new Handler(Looper.getMainLooper()).post(fragment);
                }
                return;
            case 8:
                ((MarkListFragment) target).refreshList();
                AppContext.mainHandler.post(new MultiTaskRunnable(10, this));
                return;
            case 9:
                AppContext.executeAsync(new PitchControlRunnable(this, 0));
                return;
            case 10:
                // Task 1 runs on a new thread while task 2 is posted to the main handler; nothing
                // orders the two.
                new Thread(new MultiSeekBarTask((MultiSeekBarFragment) target, 1)).start();
                AppContext.mainHandler.post(new MultiSeekBarTask((MultiSeekBarFragment) target, 2));
                return;
            case 11:
                // For kind 11, target is an Intent. Its action, and its extras only when present,
                // are copied into a new explicit Intent for PlayerCommandHandler. That Intent is
                // passed to AudioPlaybackService.startCommand.
                Intent intent = new Intent(AppContext.context, PlayerCommandHandler.class);
                Intent source = (Intent) target;
                intent.setAction(source.getAction());
                if (source.getExtras() != null) {
                    intent.putExtras(source.getExtras());
                }

                AudioPlaybackService.startCommand(intent);
                return;
            case 12:
                ((BaseSongListFragment) target).reload(true);
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 8 reacts, and only while the list has an adapter. The result is a selectMark call
     * with a mark id or -1, or an early return that leaves the selection as it was.
     */
    @Override
    public void onMarkChanged(Mark mark) {
        switch (this.kind) {
            case 8:
                MarkListFragment fragment = (MarkListFragment) this.target;
                MarkListHost adapter = fragment.adapter;
                if (adapter != null) {
                    // A null mark clears the selection with -1.
                    if (mark == null) {
                        adapter.selectMark(-1);
                    } else {
                        // A type-1 mark is not selected itself. The store is searched from one
                        // before its position, so a mark at 5000 looks up from 4999, and the mark
                        // found there is selected instead.
                        if (mark.type == 1) {
                            PlaybackController player = fragment.player;
                            if (player == null) {
                                return;
                            }

                            MarkStore markStore = player.markStore;
                            if (markStore == null) {
                                return;
                            }

                            mark = markStore.findPreviousBeforePreferred(mark.getPosition() - 1);
                        }

                        MarkListHost currentAdapter = fragment.adapter;
                        // A lookup that finds nothing clears the selection.
                        if (mark != null) {
                            currentAdapter.selectMark(mark.getId());
                        } else {
                            currentAdapter.selectMark(-1);
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Kind 3 runs the time page on its UI thread while the page is attached. Kind 8 selects the
     * mark at the position, and kind 10 moves the seek bar.
     */
    @Override
    public void onSeek(int position) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                break;
            case 3:
                Fragment fragment = (EvdafenTimeViewFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread((EvdafenTimeViewFragment) fragment);
                }
                break;
            case 8:
                ((MarkListFragment) target).selectMark((int) position);
                return;
            case 10:
                // On the main thread the bar is set directly. From any other thread, a
                // TaskRunnable2 carrying the position runs on the activity's UI thread.
                boolean onMainThread = FileUtils.isMainThread();
                MultiSeekBarFragment seekBarFragment = (MultiSeekBarFragment) target;
                if (onMainThread) {
                    if (seekBarFragment.seekBar != null) {
                        seekBarFragment.seekBar.setProgress((int) position);
                    }
                } else {
                    seekBarFragment.getActivity().runOnUiThread(new TaskRunnable2(1, (long) position, this));
                }

                // Whichever thread this is, the refresh flag is cleared and the timer restarted
                // here, right after the update is applied or queued, as long as the seek bar
                // exists.
                if (seekBarFragment.seekBar != null) {
                    seekBarFragment.refreshing = false;
                    seekBarFragment.restartRefreshTimer();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only kind 3 reacts, in the same way as onSeek does for it.
     */
    @Override
    public void onMarkJump(Mark mark) {
        switch (this.kind) {
            case 3:
                Fragment fragment = (EvdafenTimeViewFragment) this.target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread((EvdafenTimeViewFragment) fragment);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlay() {
        onPlayingChanged(true);
    }

    /**
     * Shared by onPlay and onPause. Kind 0 refreshes the notification whatever playing is. Kind 3
     * only starts the timer, and only on play while the time view exists.
     */
    public void onPlayingChanged(boolean playing) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AudioPlaybackService) target).refreshNotification(false);
                return;
            case 3:
                if (((EvdafenTimeViewFragment) target).timeView != null && playing) {
                    ((EvdafenTimeViewFragment) target).startTimer();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Kind 2 runs ActivityRunnable(1) on the UI thread, and kind 3 refreshes the time text on the
     * calling thread. Kind 8 re-applies the adapter's selectedPosition, and kind 10 restarts the
     * refresh timer.
     */
    @Override
    public void onMarksChanged() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                AudioWaveFragment waveFragment = (AudioWaveFragment) target;
                // This reacts only while the wave page is at least RESUMED; the wave view then
                // takes the new marks, deferred through runLater.
                if (waveFragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    AppContext.runLater(() -> {
                        // The binding is checked when the deferred lambda runs, not when it is
                        // queued, so a view torn down in between is skipped.
                        if (waveFragment.binding != null) {
                            waveFragment.updateMarkList();
                        }
                    });
                }
                return;
            case 2:
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) target;
                activity.runOnUiThread(new ActivityRunnable(activity, 1));
                return;
            case 3:
                EvdafenTimeViewFragment timeFragment = (EvdafenTimeViewFragment) target;
                if (timeFragment.timeView != null) {
                    timeFragment.refreshTimeInternal();
                }
                return;
            case 8:
                MarkListHost adapter = ((MarkListFragment) target).adapter;
                if (adapter != null) {
                    adapter.selectMark(adapter.selectedPosition);
                }
                return;
            case 10:
                ((MultiSeekBarFragment) target).restartRefreshTimer();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSpeedChanged(PlaybackController player) {
        switch (this.kind) {
            case 1:
                break;
            case 9:
                SpeedControlView speedView = ((SpeedControlFragment) this.target).speedView;
                // Both speeds are compared as rounded hundredths: 1.004 gives 100 and 1.006 gives
                // 101. An update is queued only when the wheel shows a different rounded value
                // from the player.
                if (speedView != null && (int) (speedView.getCurrentWheelSpeed() * 100.0 + 0.5) != (int) (player.getSpeedFactor() * 100.0 + 0.5)) {
                    AppContext.executeAsync(new PitchControlRunnable(this, 1));
                }
                break;
            case 10:
                System.currentTimeMillis();
                return;
            default:
                return;
        }
    }
}
