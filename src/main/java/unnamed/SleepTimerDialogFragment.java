/*
 * Dialog that either sets up a sleep timer on the shared PlaybackController or shows that timer's
 * countdown. In select mode it instead returns a chosen hour, minute and continue setting to the
 * caller. onCreateDialog inflates the view, fills the wheels from the arguments and picks the
 * setup or countdown layout from the controller's state. While the dialog is shown, a
 * java.util.Timer repeats a task every 100 ms; onPause cancels it and onResume starts it again.
 * Select-mode results pass through SettingsViewModel.timerResult, which onDismiss resets to null.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import kankan.wheel.widget.WheelView;

public class SleepTimerDialogFragment extends DialogFragment {
    /**
     * Inflated root that onCreateDialog stores; the view helpers look up their widgets in it, and
     * some of them return early while it is null.
     */
    public View dialogView;
    /**
     * True when the dialog only picks a setting for the caller instead of starting a timer.
     */
    public boolean isSelectMode;
    /**
     * At most one Timer is kept here: startTimer cancels the previous one before replacing it, and
     * onPause cancels and clears it.
     */
    public Timer sleepTimer;
    // Remaining time in whole seconds that was last shown
    public long lastRemainingSeconds = -1;

    /**
     * onCreateDialog reads these values back under the same keys, so the keys here and there must
     * stay matched.
     */
    public static SleepTimerDialogFragment newInstance(int hours, int mins, boolean isSelectMode, boolean continueToEnd){
        SleepTimerDialogFragment fragment = new SleepTimerDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("isSelectMode", isSelectMode);
        args.putInt("defualtHours", hours);
        args.putInt("defaultMins", mins);
        args.putBoolean("defaultCheck", continueToEnd);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fragments are recreated through this no-argument constructor, so every input has to travel
     * in the arguments Bundle.
     */
    public SleepTimerDialogFragment() {}

    /**
     * Has no null check on dialogView, so callers must run after onCreateDialog has set it.
     */
    public final void showSetupView()    {
        LinearLayout setupLayout = (LinearLayout) dialogView.findViewById(R.id.setup);
        LinearLayout countdownLayout = (LinearLayout) dialogView.findViewById(R.id.sleepTimerCountdownLayout);

        countdownLayout.setVisibility(View.GONE);
        setupLayout.setVisibility(View.VISIBLE);
    }

    public final void showCountdownView()    {
        if(dialogView == null) {
            return;
        }
        // A detached fragment has no activity to fetch the controller with, so nothing is changed.
        if(getActivity() == null)   {
            return;
        }

        LinearLayout setupLayout = (LinearLayout) dialogView.findViewById(R.id.setup);
        LinearLayout countdownLayout = (LinearLayout) dialogView.findViewById(R.id.sleepTimerCountdownLayout);

        countdownLayout.setVisibility(View.VISIBLE);
        setupLayout.setVisibility(View.GONE);

        PlaybackController ctrl = PlaybackController.getInstance(getActivity());
        TextView statusLabel = (TextView) dialogView.findViewById(R.id.sleepTimerStatusLabel);
        boolean isPreparingOrBuffering = ctrl.timerPlaysLastSongToEnd;
        // The status label shows only while the last song is set to play to its end.
        if(isPreparingOrBuffering) {
            statusLabel.setVisibility(View.VISIBLE);
        }else{
            statusLabel.setVisibility(View.GONE);
        }
    }

    public final void saveSettings(WheelView hour, WheelView mins, CheckBox continueCheck)  {
        Bundle settings = new Bundle();

        // Stores the raw wheel positions from getCurrentItem under these fixed keys.
        settings.putInt("LAST_SET_SLEEP_TIMER_MINS", mins.getCurrentItem());
        settings.putInt("LAST_SET_SLEEP_TIMER_HOURS", hour.getCurrentItem());

        settings.putBoolean("CONTINUE_TO_END", continueCheck.isChecked());

        // The ViewModel is scoped to the activity, so other parts of that activity get the same
        // instance and its timerResult.
        SettingsViewModel settingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);


        settingsViewModel.timerResult.setValue(settings);
    }

    public final void updateRemainingTime() {
        if(getActivity() == null){
            return;
        }

        PlaybackController ctrl = PlaybackController.getInstance(getActivity().getApplicationContext());
        if (dialogView == null) {
            return;
        }

        TextView offsetText = (TextView) dialogView.findViewById(R.id.textview_time_until_sleep);
        long remaining = ctrl.getSleepTimeRemaining();

        // Only refresh when the shown second changes
        if(lastRemainingSeconds != remaining / 1000) {
            lastRemainingSeconds = remaining / 1000;
            if (ctrl.hasActiveSleepTimer()) {
                offsetText.setText(android.text.format.DateUtils.formatElapsedTime(remaining / 1000));
                TextView statusLabel = (TextView) dialogView.findViewById(R.id.sleepTimerStatusLabel);
                // When the active timer reaches zero remaining, the label switches to the
                // finishing text.
                if (remaining == 0) {
                    statusLabel.setText(R.string.sleep_timer_finishing);
                } else {
                    statusLabel.setText(R.string.sleep_timer_status_label);
                }
            } else {
                // Without an active timer, the countdown is swapped back to the setup wheels.
                showSetupView();
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean continueToEnd = getArguments().getBoolean("defaultCheck");
        int hours = getArguments().getInt("defualtHours");
        int mins = getArguments().getInt("defaultMins");
        View view = LayoutInflater.from(getActivity()).inflate(2131493105, null);
        isSelectMode = getArguments().getBoolean("isSelectMode");
        PlaybackController ctrl = PlaybackController.getInstance(getActivity());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        dialogView = view;

        WheelView hourWheel = (WheelView) view.findViewById(2131296622);
        hourWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, 24, null, 1));
        hourWheel.setCyclic(false);
        WheelView minsWheel = (WheelView) view.findViewById(2131296836);
        minsWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, 59, "%02d", 1));
        minsWheel.setCyclic(true);
        // Runs once right away so the countdown text is filled before the first timer tick; it
        // depends on dialogView being set above.
        updateRemainingTime();

        // The cancel button stops the running timer and goes back to the setup wheels.
        ((Button) view.findViewById(2131296378)).setOnClickListener(v -> {
            ctrl.cancelSleepTimer();
            showSetupView();
        });
        CheckBox continueCheck = (CheckBox) view.findViewById(2131296463);
        continueCheck.setChecked(continueToEnd);
        Button setButton = (Button) view.findViewById(2131296411);
        // The set button's handling lives in SleepTimerClickListener, which receives the wheels,
        // the view, the preference editor and the controller.
        setButton.setOnClickListener(new SleepTimerClickListener(this, hourWheel, minsWheel, view, editor, ctrl));

        // Select mode always opens on the setup wheels with the set button hidden, so the dialog's
        // positive button is the only way to return a choice.
        if (isSelectMode) {
            showSetupView();
            setButton.setVisibility(View.GONE);
            continueCheck.setChecked(continueToEnd);
            hourWheel.setCurrentItem(hours);
            minsWheel.setCurrentItem(mins);
        } else {
            // Outside select mode, a running timer opens the countdown and starts the refresh
            // task; with no running timer, the setup wheels show.
            if (ctrl.hasActiveSleepTimer()) {
                showCountdownView();
                startTimer();
            } else {
                showSetupView();
            }
            hourWheel.setCurrentItem(hours);
            minsWheel.setCurrentItem(mins);
        }

        ((Toolbar) view.findViewById(2131297149)).setTitle(2131887096);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        if (isSelectMode) {
            // The choice goes to the caller through SettingsViewModel (saveSettings).
            builder.setPositiveButton(2131886774, (dialog, which) -> saveSettings(hourWheel, minsWheel, continueCheck));
            builder.setNegativeButton(2131886094, null);
        } else {
            // OK only closes the dialog: the set button starts the timer.
            builder.setPositiveButton(2131886774, null);
        }
        return builder.create();
    }

    public final void startTimer() {
        // Cancelling first keeps a single repeating task alive, since both onCreateDialog and
        // onResume can call this.
        Timer timer = this.sleepTimer;
        if(timer != null) {
            timer.cancel();
        }

        this.sleepTimer = new Timer();
        // Runs with no initial delay and then every 100 ms on the Timer's own thread.
        this.sleepTimer.schedule(new TimerAction(3, this), 0, 100);
    }

    @Override
    public final void onPause() {
        // Stops the repeating task while the fragment is paused; onResume starts a new one.
        if(this.sleepTimer != null)  {
            this.sleepTimer.cancel();
            this.sleepTimer = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Restarts the refresh task on every resume, whatever mode the dialog is in.
        startTimer();
        super.onResume();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // AlertDialog button callbacks run before the dialog is dismissed, so in select mode the
        // Bundle from saveSettings is followed by this null.
        new ViewModelProvider(requireActivity()).get(SettingsViewModel.class).timerResult.setValue(null);
    }
}
