/*
 * Shows the current and total time of the shared PlaybackController and keeps the repeat, A-B
 * loop, shuffle and stop-mode toggles in step with it. A java.util.Timer ticks every
 * updateIntervalMs and posts this fragment, a Runnable, to the main looper. run then refreshes the
 * text and cancels the timer once playback is no longer active. playerListener is registered in
 * onResume under the key "EvdafenTimeViewFragment" and removed in onPause. It gets player events
 * and moves each view update onto the main thread. lock guards the timer field, which startTimer,
 * onPause and run all touch from different threads.
 */
package jp.ne.telriro.ccice.evdafen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.androidasilearnit.custombuttonexample.FourToggleButton;
import com.androidasilearnit.custombuttonexample.TriToggleButton;

import app.evdafen.controls.FragmentCallback;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ActionClickListener3;
import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.ChildTask;
import unnamed.ClassRunnable;
import unnamed.DispatchObserver;
import unnamed.EvdafenActivity;
import unnamed.FileUtils;
import unnamed.FragmentPlayTimeClickListener;
import unnamed.TimeFormatter;

import app.ui.widgets.LoopCountPopup;

public class EvdafenTimeViewFragment extends Fragment implements Runnable {

    /**
     * Cached text of the track length. onTrackChanged refills it, and updateTimeText fills it
     * lazily when it is still empty.
     */
    public String formattedDuration = "";

    public TextView timeView, totalTimeView;
    public LinearLayout timeContainer;
    public PopupWindow loopPopup;
    public ProgressBar loopProgress;
    /**
     * Set only when the host is an EvdafenActivity. updatePopupPosition anchors it over the loop
     * button.
     */
    public LoopCountPopup anchorPopup;

    public PlaybackController player;

    public View rootView;
    /**
     * Set true by refreshSettings and false by onPause. A tick that finds it false cancels the
     * timer.
     */
    public boolean active;

    public Timer timer;
    /**
     * Tick period in milliseconds, either 150 or 300 as refreshSettings sets it. It is read only
     * when a timer is scheduled, so a change takes effect at the next startTimer.
     */
    public long updateIntervalMs = 150;
    public Object lock = new Object();

    /**
     * Kept so refreshSettings can detach the previous listener before attaching a new one, leaving
     * at most one on the loop button.
     */
    private View.OnLayoutChangeListener loopLayoutListener;

    public void hideLoopPopup() {
        if (loopPopup != null) {
            loopPopup.dismiss();
            loopPopup = null;
        }
    }

    /**
     * Replaces any running timer with a fresh one, because a cancelled java.util.Timer cannot be
     * scheduled again. The first tick comes after 10 ms and then one every updateIntervalMs. Ticks
     * run on the timer thread and only post run() to the main looper, so views are touched on the
     * UI thread.
     */
    public final void startTimer() {
        synchronized (lock) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable updateRunnable = this;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(updateRunnable);
                }
            }, 10, updateIntervalMs);
        }
    }

    /**
     * Player event hooks. Callbacks that touch views first check rootView and then post to the
     * main thread, since the events may arrive from other threads.
     */
    public ChildTask playerListener = new ChildTask() {
        @Override
        public void onAttach(PlaybackController player) {
            EvdafenTimeViewFragment.this.player = player;
            if (EvdafenTimeViewFragment.this.rootView != null && player != null) {
                getActivity().runOnUiThread(new ClassRunnable(10, EvdafenTimeViewFragment.this));
            }
        }

        @Override
        public void onRepeatModeChanged(final PlaybackController player) {
            if (rootView != null) {
                AppContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        TriToggleButton repeatToggle = (TriToggleButton) rootView.findViewById(R.id.repeat_button);
                        repeatToggle.setState(player.repeatMode);
                        repeatToggle.setSelected(true);
                        repeatToggle.setSelected(false);
                    }
                });
            }
        }

        @Override
        public void onLoopModeChanged(final PlaybackController player) {
            if (rootView != null) {
                AppContext.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final TriToggleButton loopToggle = rootView.findViewById(R.id.loop_button);
                        if (loopToggle != null) {
                            loopToggle.setState(player.loopMode.getValue());
                            loopToggle.setSelected(true);
                            loopToggle.setSelected(false);
                        }
                        // The loop button's look may have changed with the mode, so the popup
                        // anchored to it is moved again.
                        updatePopupPosition();
                    }
                });
            }
        }

        @Override
        public void onStopModeChanged() {
            if (rootView != null) {
                AppContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        FourToggleButton stopToggle = rootView.findViewById(R.id.stop_button);
                        stopToggle.setState(player.stopMode.getValue());
                        stopToggle.setSelected(true);
                        stopToggle.setSelected(false);
                    }
                });
            }
        }

        @Override
        public void onTrackChanged(PlaybackController player) {
            // Formatted before the rootView check, so the duration cache is filled even while no
            // view exists.
            formattedDuration = TimeFormatter.format(EvdafenTimeViewFragment.this.player.getDuration());
            Objects.toString(rootView);
            if (rootView != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updateTimeText();
                    }
                });
            }
        }

        @Override
        public void onPlayerPrepared(PlaybackController player) {
            // onTrackChanged comes before the prepare thread has loaded the track, so the
            // duration is read again once it is loaded.
            onTrackChanged(player);
        }

        // pos is not used; updateTimeText reads the position from the player again.
        @Override
        public void onSeek(int pos) {
            if (EvdafenTimeViewFragment.this.getActivity() != null) {
                EvdafenTimeViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTimeText();
                    }
                });
            }
        }

        @Override
        public void onMarkChanged(Mark mark) {
            if (EvdafenTimeViewFragment.this.getActivity() != null) {
                EvdafenTimeViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EvdafenTimeViewFragment.this.updateTimeText();
                    }
                });
            }
        }

        @Override
        public void onShuffleChanged(final boolean shuffleEnabled) {
            if (rootView != null) {
                AppContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToggleButton shuffleToggle = rootView.findViewById(R.id.shuffle_button);
                        shuffleToggle.setChecked(shuffleEnabled);
                        shuffleToggle.setSelected(true);
                        shuffleToggle.setSelected(false);
                    }
                });
            }
        }

        // Restarts ticking that run() stopped when playback paused.
        @Override
        public void onPlay() {
            if (rootView != null) {
                startTimer();
            }
        }
    };

    /**
     * Requires rootView to be set, which onCreateView does.
     */
    public TriToggleButton getLoopToggle() {
        return rootView.findViewById(R.id.loop_button);
    }

    /**
     * Premium users get the normal shuffle background. Everyone else sees the lock icon and has
     * shuffle shown unchecked.
     */
    public void updateShuffleButton() {
        ToggleButton shuffleToggle = rootView.findViewById(R.id.shuffle_button);

        if (AdsGate.isPremium() || rootView == null) {
            shuffleToggle.setBackgroundResource(R.drawable.selector_ff);
        } else {
            shuffleToggle.setBackgroundResource(R.drawable.ic_shuffle_lock);
            shuffleToggle.setChecked(false);
        }
    }

    /**
     * Anchors the popup at the horizontal centre of the loop button's top edge, in window
     * coordinates. Example: a button at (100, 400) sized 80x60 on a large screen gives x = 100 +
     * 40 = 140 and y = 400 + (int)(60 * 0.11) = 406. On small or normal screens y stays 400.
     */
    public void updatePopupPosition() {
        if (!isAdded() || anchorPopup == null) {
            return;
        }
        View loopToggle = getLoopToggle();
        int[] l = new int[2];
        loopToggle.getLocationInWindow(l);
        int x = l[0], y = l[1];
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // on larger screens the anchor is moved slightly down into the button
        if (screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            y += loopToggle.getHeight() * 0.11;
        }
        x += loopToggle.getWidth() / 2;
        anchorPopup.anchorPoint = new PointF(x, y);
        anchorPopup.updatePopup();
    }

    /**
     * With no track loaded, both views show "--:--". This check runs even before isAdded, so the
     * placeholders appear on a detached fragment too.
     */
    public void updateTimeText() {
        if (player == null) {
            return;
        }

        int current = player.getCurrentPosition();
        String trackTimeText = "";
        if (player.currentPath.equals("")) {
            timeView.setText("--:--");
            totalTimeView.setText("--:--");
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (formattedDuration == null || formattedDuration.length() == 0) {
            formattedDuration = TimeFormatter.format(player.getDuration());
        }

        // A negative position is shown as "-:--" rather than formatted.
        if (current < 0) {
            trackTimeText = "-:--";
        } else {
            trackTimeText = TimeFormatter.format(current);
        }

        totalTimeView.setText(formattedDuration);
        timeView.setText(trackTimeText);

        // check width of all texts
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timeContainer.getLayoutParams();
        // Counts the characters of the combined "current / total" text. With 4-character times it
        // is 4 + 3 + 4 = 11, so the default margins stay. With 5-character times it is 13, so both
        // margins drop to 0.
        if ((trackTimeText + " / " + formattedDuration).length() > 12) { // minimize margin for huge time texts
            lp.rightMargin = 0;
            lp.leftMargin = 0;
        } else { // set default margin
            lp.leftMargin = lp.rightMargin = (int) getResources().getDimension(R.dimen.playbuttons_time_text_padding);
        }
        timeContainer.setLayoutParams(lp);
    }

    /**
     * The position argument is ignored; the text is read fresh from the player.
     */
    public void updateTime(Integer position) {
        updateTimeText();
    }

    public void refreshTimeInternal() {
        updateTimeText();
    }

    /** Tells the tutorial, if one is showing, that the user did what a step asks for. */
    public void notifyTutorialEvent(TutorialFragment.TutorialEvent event) {
        // Does nothing when the fragment has no activity or the tag finds no TutorialFragment.
        Fragment found = getActivity() == null ? null : getActivity().getSupportFragmentManager().findFragmentByTag("TutorialFragment");
        if (found instanceof TutorialFragment) {
            ((TutorialFragment) found).onTutorialEvent(event);
        }
    }

    /**
     * Reads the interval choice, which is stored as a string. "0" or a missing value gives 150 ms,
     * 1 to 3 give 300 ms, and any other number keeps the previous interval. A non-numeric value
     * throws NumberFormatException. It then marks the fragment active, restarts the timer if a
     * player is attached and re-hooks the loop-button layout listener.
     */
    public void refreshSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int val = Integer.parseInt(pref.getString(getActivity().getString(R.string.active_time_update_interval), "0"));
        if (val == 0) {
            updateIntervalMs = 150;
        } else if (val == 1 || val == 2 || val == 3) {
            updateIntervalMs = 300;
        }

        active = true;

        if (player != null) {
            startTimer();
        }

        // onCreateView and onResume both call this method, so without the removal listeners would
        // pile up on the button.
        if (loopLayoutListener != null) {
            getLoopToggle().removeOnLayoutChangeListener(loopLayoutListener);
        }
        loopLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updatePopupPosition();
            }
        };
        getLoopToggle().addOnLayoutChangeListener(loopLayoutListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlaybackController.getInstance(AppContext.context).playingLive.e(this, new DispatchObserver(1, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.fragment_evdafen_play_time;

        // The landscape layout is used only when the activity is not in multi-window mode.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getActivity().isInMultiWindowMode()) {
            layout = R.layout.fragment_evdafen_play_time_landscape;
        }

        View view = inflater.inflate(layout, null, false);
        rootView = view;

        timeView = (TextView) rootView.findViewById(R.id.current_time);
        totalTimeView = (TextView) rootView.findViewById(R.id.total_time);

        timeContainer = (LinearLayout) rootView.findViewById(R.id.time_container);
        timeContainer.setOnClickListener(new FragmentPlayTimeClickListener(this));

        final TriToggleButton repeatToggle = rootView.findViewById(R.id.repeat_button);
        repeatToggle.setOnClickListener(new ActionClickListener3(this, repeatToggle, 0));

        final TriToggleButton abLoopToggle = rootView.findViewById(R.id.loop_button);
        abLoopToggle.setOnClickListener(new LoopModeClickListener(this, abLoopToggle));
        // A long press opens the settings screen with SHOW_OPTION set to SHOW_LOOP_CONFIG.
        // Returning true consumes the press, so no click follows.
        abLoopToggle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AppContext.context, EvdafenPreferenceActivity.class);
                intent.putExtra("SHOW_OPTION", "SHOW_LOOP_CONFIG");
                startActivity(intent);
                return true;
            }
        });

        final ToggleButton shuffleToggle = rootView.findViewById(R.id.shuffle_button);
        shuffleToggle.setOnClickListener(new ActionClickListener3(this, shuffleToggle, 1));

        final FourToggleButton stopToggle = rootView.findViewById(R.id.stop_button);

        // For users without a purchase, ONE_STOP is followed directly by NONE. In every other
        // case this returns -1.
        stopToggle.setOnCustomNextStateProvider(new FourToggleButton.OnCustomNextStateProvider() {
            @Override
            public int getNextState(int curState) {
                if (!AdsGate.isPremium()) {
                    if (curState == EvdafenPlayer$StopMode.ONE_STOP.getValue()) {
                        return EvdafenPlayer$StopMode.NONE.getValue();
                    }
                }
                return -1;
            }
        });
        stopToggle.setOnClickListener(new ActionClickListener3(this, stopToggle, 2));

        // anchorPopup is created only when the host activity is an EvdafenActivity.
        if (getActivity() instanceof EvdafenActivity) {
            anchorPopup = new LoopCountPopup((EvdafenActivity) getActivity(), getLoopToggle(), true);
        }

        // player may still be null at first creation. In that case the timer is started later, by
        // onResume or onPlay.
        refreshSettings();

        return rootView;
    }

    /**
     * Dismisses the loop popup's window so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        PopupWindow popupWindow = anchorPopup == null ? null : anchorPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            anchorPopup.popupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Stops ticking and unregisters the listener. It assumes player was set in onViewCreated.
     */
    @Override
    public void onPause() {
        active = false;

        synchronized (lock) {
            if (timer != null) {
                timer.cancel();
            }
        }

        player.listeners.remove("EvdafenTimeViewFragment");
        super.onPause();
    }

    /**
     * Registers playerListener under the same key onPause removes, so a repeated put replaces the
     * earlier entry. It then pushes the current loop, repeat, shuffle and stop modes into the
     * toggles.
     */
    @Override
    public void onResume() {
        refreshSettings();

        // Skipped until the player is ready, because there is no duration to read yet.
        // onPlayerPrepared fills it in later.
        if (player.isReady) {
            playerListener.onTrackChanged(player);
        }
        player.listeners.put("EvdafenTimeViewFragment", playerListener);

        playerListener.onLoopModeChanged(player);
        playerListener.onRepeatModeChanged(player);
        playerListener.onShuffleChanged(player.shuffleEnabled);
        playerListener.onStopModeChanged();

        super.onResume();
    }

    /**
     * Fetches the shared controller and replays the attach, track, seek and play events. The new
     * view then matches the current player state, and the timer starts if playback is already
     * active.
     */
    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        player = PlaybackController.getInstance(getActivity());

        playerListener.onAttach(player);

        if (player.isReady) {
            playerListener.onTrackChanged(player);
            playerListener.onSeek(player.getCurrentPosition());
            if (player.isPlaybackActive()) {
                playerListener.onPlay();
            }
        }

        // Lets a host that implements FragmentCallback know this fragment's view is ready.
        if (getActivity() instanceof FragmentCallback) {
            ((FragmentCallback) getActivity()).onFragmentAttached(this);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each tick refreshes the time text. The timer is cancelled once playback stops or the
     * fragment goes inactive or loses its view. onPlay or refreshSettings restarts it.
     */
    @Override
    public void run() {
        if (active && player != null && rootView != null) {
            updateTimeText();
            // The text is refreshed once more before the timer is cancelled, so the final paused
            // position stays on screen.
            if (!player.isPlaybackActive()) {
                synchronized (lock) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        } else {
            synchronized (lock) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }
}
