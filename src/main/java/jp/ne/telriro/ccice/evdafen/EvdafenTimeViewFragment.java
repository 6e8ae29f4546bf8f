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

import app.billing.Purchase;

import com.androidasilearnit.custombuttonexample.FourToggleButton;
import com.androidasilearnit.custombuttonexample.TriToggleButton;

import app.evdafen.controls.FragmentCallback;
import app.evdafen.controls.PlaybackButtonListener;
import app.evdafen.controls.ProgressUpdateRunnable;
import app.evdafen.controls.ToggleStateRefreshRunnable;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import app.playback.PlayerCallbacks;

import ui.PopupAnchorHost;

import app.net.DisplayUtil;
import app.net.TimeFormatter;

import app.ui.widgets.LoopCountPopup;

public class EvdafenTimeViewFragment extends Fragment implements Runnable {

    public String timeText = "";

    public TextView currentTimeView, totalTimeView;
    public LinearLayout timeContainer;
    public PopupWindow seekPopup;
    public ProgressBar progressBar;
    public LoopCountPopup anchorPopup;

    public EvdafenPlayer player;

    public View v;
    public boolean active;

    public Timer timer;
    public long updateIntervalMs = 150;
    /**
     * The timer is replaced from listener callbacks and cancelled from run(), onPause and
     * startTimer. Every access goes through this lock.
     */
    public Object lock = new Object();

    public void hidePopup() {
        if (seekPopup != null) {
            seekPopup.dismiss();
            seekPopup = null;
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so a fresh one is made each time. The old one is
     * cancelled first so that only one periodic task posts updates. The first tick comes after 10
     * ms, then one every updateIntervalMs.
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
                    // The timer thread only posts, so run() and updateTimeText() always execute on
                    // the main thread.
                    handler.post(updateRunnable);
                }
            }, 10, updateIntervalMs);
        }
    }

    public PlayerCallbacks playerListener = new PlayerCallbacks() {
        @Override
        public void onPlayerAttached(EvdafenPlayer player) {
            EvdafenTimeViewFragment.this.player = player;
            if (EvdafenTimeViewFragment.this.v != null && player != null) {
                getActivity().runOnUiThread(new ToggleStateRefreshRunnable(EvdafenTimeViewFragment.this));
            }
        }

        @Override
        public void onPlayerReady(final EvdafenPlayer player) {
            if (v != null) {
                App.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        TriToggleButton repeatToggle = (TriToggleButton) v.findViewById(R.id.repeat_button);
                        repeatToggle.setState(player.repeatMode);
                        repeatToggle.setSelected(true);
                        repeatToggle.setSelected(false);
                    }
                });
            }
        }

        @Override
        public void onPlayStarted(final EvdafenPlayer player) {
            if (v != null) {
                DisplayUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        final TriToggleButton loopToggle = v.findViewById(R.id.loop_button);
                        if (loopToggle != null) {
                            loopToggle.setState(player.markLoopMode.getValue());
                            loopToggle.setSelected(true);
                            loopToggle.setSelected(false);
                        }
                        updatePopupPosition();
                    }
                });
            }
        }

        @Override
        public void onLoopToggled(boolean loopEnabled) {
            if (v != null) {
                App.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        FourToggleButton stopToggle = v.findViewById(R.id.stop_button);
                        stopToggle.setState(player.stopMode.getValue());
                        stopToggle.setSelected(true);
                        stopToggle.setSelected(false);
                    }
                });
            }
        }

        @Override
        public void onPlayerSeeked(EvdafenPlayer player) {
            // Caches the formatted duration that updateTimeText reuses. It reads the fragment's
            // player field, not the parameter.
            timeText = TimeFormatter.formatTime(EvdafenTimeViewFragment.this.player.getDuration2());
            Objects.toString(v);
            if (v != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updateTimeText();
                    }
                });
            }
        }

        @Override
        public void onPositionChanged(long pos) {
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
        public void onMarkRemoved(Mark mark) {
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
        public void onSettingChanged(final boolean shuffleEnabled) {
            if (v != null) {
                App.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToggleButton shuffleToggle = v.findViewById(R.id.shuffle_button);
                        shuffleToggle.setChecked(shuffleEnabled);
                        shuffleToggle.setSelected(true);
                        shuffleToggle.setSelected(false);
                    }
                });
            }
        }

        @Override
        public void onTrackChanged(EvdafenPlayer player) {
            if (v != null) {
                // A track change restarts the timer, because run() cancels it once playback stops.
                startTimer();
            }
        }
    };

    public TriToggleButton getLoopToggle() {
        return v.findViewById(R.id.loop_button);
    }

    public void updateShuffleButton() {
        ToggleButton shuffleToggle = v.findViewById(R.id.shuffle_button);

        if (App.isPurchased() || App.isBillingReady() || v == null) {
            shuffleToggle.setBackgroundResource(R.drawable.selector_ff);
        } else {
            shuffleToggle.setBackgroundResource(R.drawable.ic_shuffle_lock);
            shuffleToggle.setChecked(false);
        }
    }

    /**
     * Anchors the loop-count popup at the toggle's horizontal centre and top edge, in window
     * coordinates. Example: a toggle at (100, 400) sized 80x60 gives x = 140. On a large screen, y
     * becomes 406, because 400 + 6.6 is truncated by the compound assignment.
     */
    public void updatePopupPosition() {
        // getResources() throws when the fragment is not attached, so return before using it.
        if (!isAdded()) {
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
     * With an empty path, placeholders are shown even while detached. The total-time text is
     * formatted only once per seek and is then reused on every tick.
     */
    public void updateTimeText() {
        if (player == null) {
            return;
        }

        int current = player.getCurrentPosition();
        String trackTimeText = "";
        if (player.currentPath.equals("")) {
            currentTimeView.setText("--:--");
            totalTimeView.setText("--:--");
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (timeText == null || timeText.length() == 0) {
            timeText = TimeFormatter.formatTime(player.getDuration2());
        }

        // A negative position is shown as "-:--" instead of being formatted.
        if (current < 0) {
            trackTimeText = "-:--";
        } else {
            trackTimeText = TimeFormatter.formatTime(current);
        }

        totalTimeView.setText(timeText);
        currentTimeView.setText(trackTimeText);

        // check width of all texts
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timeContainer.getLayoutParams();
        // Example: two 5-character times give 5 + 3 + 5 = 13 characters, so the margins are
        // dropped. With 4 + 3 + 5 = 12 the default padding stays.
        if ((trackTimeText + " / " + timeText).length() > 12) { // minimize margin for huge time texts
            lp.rightMargin = 0;
            lp.leftMargin = 0;
        } else { // set default margin
            lp.leftMargin = lp.rightMargin = (int) getResources().getDimension(R.dimen.playbuttons_time_text_padding);
        }
        timeContainer.setLayoutParams(lp);
    }

    /**
     * The interval preference is stored as a string. "0" gives 150 ms and "1" to "3" give 300 ms;
     * any other number keeps the previous interval. Non-numeric text makes parseInt throw.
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

        // Keeps the popup anchor aligned whenever the loop toggle is laid out again.
        getLoopToggle().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updatePopupPosition();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When playing turns true during a loop wait, a progress popup shows the wait remaining.
        // When playing turns false, the popup is hidden.
        EvdafenPlayer.getInstance().playingLiveData.e(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                boolean playing = (Boolean) value;
                if (playing) {
                    EvdafenTimeViewFragment f = EvdafenTimeViewFragment.this;

                    EvdafenPlayer player = EvdafenPlayer.getInstance();

                    ProgressUpdateRunnable progressUpdateRunnable = null;

                    // Milliseconds left in the loop wait. Example: a 3000 ms wait that started
                    // 1200 ms ago leaves 1800, so the bar gets max 3000 and progress 1200.
                    long totalWait = player.loopManager.waitDuration; // ms
                    long passed = System.currentTimeMillis() - player.loopManager.waitStartTime;
                    long remaining = totalWait - passed;

                    // Once the wait has elapsed, no progress popup is shown.
                    if (remaining < 0) {
                        f.hidePopup();
                        return;
                    }

                    // Despite its name, this point is the centre of the activity's decor view, not
                    // of the loop toggle.
                    PointF loopToggleCenter = new PointF(f.requireActivity().getWindow().getDecorView().getWidth() / 2, f.requireActivity().getWindow().getDecorView().getHeight() / 2);

                    progressUpdateRunnable = new ProgressUpdateRunnable(f, player);
                    long timeToUpdate = 30;

                    long intervalForProgress = player.loopManager.waitDuration;
                    if (f.getActivity() != null) {
                        int progressHeight = (int) DisplayUtil.dpToPx(App.getAppContext(), 80);
                        int progressWidth = (int) DisplayUtil.dpToPx(App.getAppContext(), 160);
                        int margin = (int) DisplayUtil.dpToPx(f.getContext(), 6);
                        // Example at density 2 on a 1080x1920 decor: the popup is 320x160 px with
                        // a 24 px margin... popupX = 540 - 160 = 380 and popupY = 960 - 160 - 12 =
                        // 788.
                        int popupX = (int) (loopToggleCenter.x - progressWidth / 2);
                        int popupY = (int) (loopToggleCenter.y - progressHeight - margin);

                        // The popup window is created once and reused. Its progress bar is looked
                        // up again on every show.
                        if (f.seekPopup == null) {
                            LayoutInflater layoutInflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View popupView = layoutInflater.inflate(R.layout.view_loop_progress_popup, null, false);
                            PopupWindow popupWindow = new PopupWindow(popupView, progressWidth,
                                    progressHeight, false);
                            popupWindow.setTouchable(true);

                            f.seekPopup = popupWindow;

                            LinearLayout container = popupView.findViewById(R.id.loop_progress_popup_container);
                            container.setOnClickListener(new PlaybackButtonListener(f));
                        }
                        f.progressBar = f.seekPopup.getContentView().findViewById(R.id.loop_progress);
                        f.progressBar.setMax((int) intervalForProgress);
                        f.progressBar.setProgress((int) (intervalForProgress - remaining));

                        // Showing a window over a finishing activity fails, so the popup is only
                        // shown while the activity is alive.
                        if (f.getActivity() != null && !f.getActivity().isFinishing()) {
                            f.seekPopup.showAtLocation(f.getView(), Gravity.NO_GRAVITY, popupX, popupY);
                        }
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(progressUpdateRunnable, timeToUpdate);
                } else {
                    EvdafenTimeViewFragment.this.hidePopup();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.fragment_evdafen_play_time;

        // The landscape layout is used only when not in multi-window mode.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getActivity().isInMultiWindowMode()) {
            layout = R.layout.fragment_evdafen_play_time_landscape;
        }

        View view = inflater.inflate(layout, null, false);
        v = view;

        currentTimeView = (TextView) v.findViewById(R.id.current_time);
        totalTimeView = (TextView) v.findViewById(R.id.total_time);

        timeContainer = (LinearLayout) v.findViewById(R.id.time_container);
        timeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the time opens the mark editor, seeded with the current playback
                // position.
                DialogFragment dialogFragment = MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.CURRENT_POSITION, player.getCurrentPosition());
                dialogFragment.show(getActivity().m(), "playtimefragment");
            }
        });

        final TriToggleButton repeatToggle = v.findViewById(R.id.repeat_button);

        repeatToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                // States outside 0 to 2 leave the message empty, but the state is still passed to
                // setRepeatMode.
                switch (repeatToggle.getState()) {
                    case 0:
                        msg = getString(2131821324);
                        break;
                    case 1:
                        msg = getString(2131821320);
                        break;
                    case 2:
                        msg = getString(2131821321);
                        break;
                }
                player.setRepeatMode(repeatToggle.getState());
                EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
                if (mainActivity != null) {
                    mainActivity.showFadingMessage(msg, false, 1.0);
                }
            }
        });

        final TriToggleButton abLoopToggle = v.findViewById(R.id.loop_button);

        abLoopToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                int state = abLoopToggle.getState();
                boolean showLoopStatus = false;
                EvdafenPlayer.MarkLoopMode newMode = EvdafenPlayer.MarkLoopMode.fromValue(state);
                // Ordinals 1 and 2 also show the loop status. An unmatched ordinal shows an empty
                // message, but the mode is still applied.
                switch (newMode.ordinal()) {
                    case 0:
                        showLoopStatus = false;
                        str = getString(2131821322);
                        break;
                    case 1:
                        showLoopStatus = true;
                        str = getString(2131821323);
                        break;
                    case 2:
                        showLoopStatus = true;
                        str = getString(2131820728);
                        break;
                    default:
                        str = "";
                        break;
                }
                EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
                if (mainActivity != null) {
                    mainActivity.showFadingMessage(str, showLoopStatus, 1.0);
                }
                player.setMarkLoopMode(newMode);

                // The tutorial is notified only if a fragment tagged "TutorialFragment" exists and
                // has that type.
                TutorialFragment tutorialFragment = null;
                if (getActivity() != null) {
                    Fragment found = getActivity().m().I("TutorialFragment");
                    if (found instanceof TutorialFragment) {
                        tutorialFragment = (TutorialFragment) found;
                    }
                }
                if (tutorialFragment != null) {
                    tutorialFragment.handleTutorialEvent(TutorialFragment.TutorialEvent.LoopModeChanged);
                }
            }
        });
        // Opens settings at the loop options, passing SHOW_LOOP_CONFIG through SHOW_OPTION.
        // Returning true consumes the long press.
        abLoopToggle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent();
                intent.setClass(App.getAppContext(), EvdafenPreferenceActivity.class);
                intent.putExtra("SHOW_OPTION", "SHOW_LOOP_CONFIG");
                startActivity(intent);
                return true;
            }
        });

        final ToggleButton shuffleToggle = v.findViewById(R.id.shuffle_button);

        shuffleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = shuffleToggle.isChecked();
                boolean pro = App.isPurchased() || App.isBillingReady();

                if (pro) {
                    if (player != null) {
                        player.setShuffleMode(checked);
                    }
                    String str = checked ? getString(R.string.shuffle_on) : getString(R.string.shuffle_off);
                    EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
                    if (mainActivity != null) {
                        mainActivity.showFadingMessage(str, false, 1.0);
                    }
                } else {
                    // The first promo-dialog flag is true only if no purchase check has run yet
                    // and nothing is purchased. Either way the toggle is switched back off.
                    if (InAppBillingActivity.lastPurchaseCheckTime == 0 && !App.isPurchased()) {
                        Purchase.showPromoDialog(getActivity(), true, "ShufflePlay");
                    } else {
                        Purchase.showPromoDialog(getActivity(), false, "ShufflePlay");
                    }
                    shuffleToggle.setChecked(false);
                }
            }
        });

        final FourToggleButton stopToggle = v.findViewById(R.id.stop_button);

        // For users without purchase or ready billing, ONE_STOP is followed directly by NONE. In
        // every other case this returns -1.
        stopToggle.setOnCustomNextStateProvider(new FourToggleButton.OnCustomNextStateProvider() {
            @Override
            public int getNextState(int curState) {
                if (!(App.isPurchased() || App.isBillingReady())) {
                    if (curState == EvdafenPlayer.StopMode.ONE_STOP.getValue()) {
                        return EvdafenPlayer.StopMode.NONE.getValue();
                    }
                }
                return -1;
            }
        });

        stopToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                double duration = 1.0;

                int state = stopToggle.getState();
                EvdafenPlayer.StopMode newMode = EvdafenPlayer.StopMode.fromValue(state);
                // For ordinal 0, non-purchased users see an extra line. The message then stays 1.3
                // times longer, i.e. 1.3 instead of 1.0.
                switch (newMode.ordinal()) {
                    case 0:
                        str = getString(2131821080);
                        if (!App.isPurchased()) {
                            str += "\n(" + getString(2131821081) + ")";
                            duration *= 1.3;
                        }
                        break;
                    case 1:
                        str = getString(2131820993);
                        break;
                    case 2:
                        str = getString(2131821082);
                        break;
                    case 3:
                        str = getString(2131820980);
                        break;
                }
                player.setStopMode(newMode);
                EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
                if (mainActivity != null) {
                    mainActivity.showFadingMessage(str, false, duration);
                }
            }
        });

        // anchorPopup is created only when the host activity implements PopupAnchorHost.
        if (getActivity() instanceof PopupAnchorHost) {
            anchorPopup = new LoopCountPopup((PopupAnchorHost) getActivity(), getLoopToggle(), true);
        }

        // player may still be null at first creation. In that case the timer is started later, by
        // onResume or onTrackChanged.
        refreshSettings();

        return v;
    }

    @Override
    public void onDestroy() {
        // Dismisses the loop-count popup so its window does not outlive the fragment.
        PopupWindow popupWindow = anchorPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            anchorPopup.popupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * With active false, any run() already posted cancels the timer instead of updating.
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
     * Registers the listener under the key that onPause removes. It then replays the callbacks so
     * the toggles and time match the player's current state.
     */
    @Override
    public void onResume() {
        refreshSettings();

        if (player.ready) {
            playerListener.onPlayerSeeked(player);
        }
        player.listeners.put("EvdafenTimeViewFragment", playerListener);

        playerListener.onPlayStarted(player);
        playerListener.onPlayerReady(player);
        playerListener.onSettingChanged(player.shuffleEnabled);
        // The handler reads player.stopMode itself, so the boolean passed here does not change
        // what is shown.
        playerListener.onLoopToggled(player.stopMode == EvdafenPlayer.StopMode.ONE_STOP || player.stopMode == EvdafenPlayer.StopMode.ONE_MARK_STOP);

        super.onResume();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        player = EvdafenPlayer.getInstance(getActivity());

        playerListener.onPlayerAttached(player);
        playerListener.onPlayerPrepared(player);
        playerListener.onTrackFinished(player);

        if (player.ready) {
            playerListener.onPlayerSeeked(player);
            playerListener.onPositionChanged(player.getCurrentPosition());
            // The timer is started here only if playback is already running.
            if (player.isPlaying()) {
                playerListener.onTrackChanged(player);
            }
        } else {
            Objects.toString(player);
            if (player != null) {
                boolean ready = player.ready;
            }
        }

        if (getActivity() instanceof FragmentCallback) {
            ((FragmentCallback) getActivity()).onFragmentAttached(this);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each tick refreshes the time text. The timer is cancelled once playback stops or the
     * fragment goes inactive or loses its view. onTrackChanged or refreshSettings restarts it.
     */
    @Override
    public void run() {
        if (active && player != null && v != null) {
            updateTimeText();
            if (!player.isPlaying()) {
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
