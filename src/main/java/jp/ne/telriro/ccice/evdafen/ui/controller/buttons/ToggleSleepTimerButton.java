/*
 * A sleep-timer button whose duration comes from extras or from the last-set preferences
 * (onPress), shown as on only while the player's running timer has exactly that duration.
 * onRelease checks premium status first, then either cancels the timer or replaces it with one of
 * this duration. A long press and setCallback both open the timer dialog, which reports back
 * through a SettingsViewModel BooleanState. hideMenu schedules a main-thread refresh so the
 * countdown stays current.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.BooleanState;
import unnamed.ButtonStateCallback;
import unnamed.ControllerButton;
import unnamed.Prefs;
import unnamed.SettingsViewModel;
import unnamed.SleepTimerButtonListener;
import unnamed.SleepTimerDialogFragment;
import unnamed.SleepTimerRunnable;
import unnamed.TimeFormatter;

/**
 *  Sleep Timer Button.
 *  Toggles a sleep timer for the configured hours and minutes.
 */
public class ToggleSleepTimerButton extends ControllerButton {

    public final PlaybackController player;

    /**
     * Bound to the main looper, so posted refreshes run on the UI thread.
     */
    public final Handler handler;
    /**
     * hours and minutes form the duration in ms as (hours * 60 + minutes) * 60 * 1000.
     */
    public int hours;
    public int minutes;
    public boolean playLastSongToEnd;

    public ToggleSleepTimerButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerRightPadding);

        icon = host.getDrawable(2131230862);
        description = "ToggleSleepTimerButton";
        layoutResId = 2131492964;

        handler = new Handler(Looper.getMainLooper());

        player = PlaybackController.getInstance(AppContext.app);
        player.effectorLive.observe(host, new SleepTimerButtonListener(this, 0));
        player.sleepLive.observe(host, new SleepTimerButtonListener(this, 1));

        onPress();
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886515);
    }

    @Override
    public String getValueText() {
        // The live remaining time is shown only while this button's timer runs and the button is
        // not selected; otherwise the configured duration is shown.
        int msec = (int)player.getSleepTimeRemaining();
        if (selected || !isAvailable())
            msec = (hours * 60 + minutes) * 60 * 1000;

        return TimeFormatter.format(msec);
    }

    @Override
    public String getSubtitle() {
        return AppContext.app.getString(2131886516);
    }

    @Override
    public boolean isAvailable() {
        // Example: 1 h 30 min is 5,400,000 ms, so a running 30-minute timer leaves this button
        // off.
        return player.hasActiveSleepTimer() && player.sleepTimerDuration == (hours * 60 + minutes) * 60 * 1000;
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public void onPress() {
        // Each extra overrides its preference; without extras, the last-set hours and minutes are
        // used, with 0 and 30 passed as defaults.
        playLastSongToEnd = Boolean.parseBoolean((String)extras.getOrDefault("TO_END", "false"));
        hours = Integer.parseInt((String)extras.getOrDefault("HOURS", Prefs.getIntByKey(0, "LAST_SET_SLEEP_TIMER_HOURS")+""));
        minutes = Integer.parseInt((String)extras.getOrDefault("MINS", Prefs.getIntByKey(30, "LAST_SET_SLEEP_TIMER_MINS")+""));
    }

    @Override
    public void onRelease() {
        // Unpaid: the purchase screen opens and nothing else runs.
        if (!AdsGate.isPremium()) {
            InAppBillingActivity.launch(host, "SleepTimer");
            return;
        }

        PlaybackController controller = PlaybackController.getInstance(AppContext.app);
        // Pressing while this exact timer runs turns it off; a timer of a different duration is
        // cancelled and replaced by this one.
        if (isAvailable()) {
            controller.cancelSleepTimer();
        }
        else {
            if (controller.hasActiveSleepTimer())
                controller.cancelSleepTimer();
            // The stored preference decides, and this button's TO_END extra applies only as that
            // preference's default.
            controller.timerPlaysLastSongToEnd = Prefs.getBoolean2("PREF_TIMER_PLAY_LAST_SONG_TO_END", this.playLastSongToEnd);
            controller.startSleepTimer((hours * 60 + minutes) * 60 * 1000);
        }
    }

    @Override
    public boolean onLongPress() {
        // Selected is false here, while setCallback passes true.
        showTimerDialog(false, new SleepTimerRunnable(this, 1));
        return true;
    }

    @Override
    public void setCallback(final Runnable changeCallback) {
        callback = changeCallback;
        showTimerDialog(true, changeCallback);
    }

    @Override
    public boolean isToPitch() {
        return true;
    }

    public void showTimerDialog(boolean selected, Runnable callback) {
        FragmentActivity fragmentActivity = host;
        SettingsViewModel viewModel = new ViewModelProvider(fragmentActivity).get(SettingsViewModel.class);
        BooleanState booleanState = viewModel.timerResult;
        // Cleared before the new observer is added, so the observer starts from null rather than a
        // previous dialog's result.
        booleanState.setValue(null);
        booleanState.observe(fragmentActivity, new ButtonStateCallback(2, this, callback));
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        final String targetTag = "SleepTimerChangeDialogFragment";
        // Any existing dialog with the same tag is removed in the same transaction, so only one
        // stays open.
        Fragment prevFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(targetTag);
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        SleepTimerDialogFragment.newInstance(hours, minutes, selected, playLastSongToEnd).show(transaction, targetTag);
    }

    @Override
    public void hideMenu() {
        // Does nothing until the base class view field is set.
        if (view == null)
            return;

        super.hideMenu();
        PlaybackController controller = PlaybackController.getInstance(AppContext.app);
        final int msec = (int)controller.getSleepTimeRemaining();
        // No refresh is scheduled when the timer is not this button's, when the button is
        // selected, or when no time remains.
        if (isAvailable() && !selected && controller.hasActiveSleepTimer() && msec != 0) {
            // Pending refreshes are cleared first so only one is queued; for example 12,345 ms
            // remaining gives a delay of 345 ms.
            handler.removeCallbacksAndMessages(null);
            // Refresh the remaining time at the next whole-second boundary
            handler.postDelayed(new SleepTimerRunnable(this, 0), Math.max(0, msec - msec / 1000 * 1000));
        }
    }
}
