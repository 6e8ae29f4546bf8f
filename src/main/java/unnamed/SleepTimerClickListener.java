/*
 * Click handler for the sleep timer dialog. For premium users it saves the selected hours, minutes
 * and play-last-song checkbox to preferences, copies the checkbox into the player, and starts the
 * player's timer in milliseconds. It then starts the fragment's timer, shows the countdown view
 * and saves settings. Other users are sent to the billing screen.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import kankan.wheel.widget.WheelView;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final SleepTimerDialogFragment fragment;
    public final WheelView hourWheel;
    public final WheelView minuteWheel;
    public final View rootView;
    public final SharedPreferences.Editor editor;
    public final PlaybackController player;

    public SleepTimerClickListener(SleepTimerDialogFragment sleepTimerDialogFragment, WheelView wheelView, WheelView wheelView2, View view, SharedPreferences.Editor editor2, PlaybackController playbackController) {
        this.fragment = sleepTimerDialogFragment;
        this.hourWheel = wheelView;
        this.minuteWheel = wheelView2;
        this.rootView = view;
        this.editor = editor2;
        this.player = playbackController;
    }

    @Override
    public final void onClick(View view) {
        // Non-premium users skip every step below and reach billing with the tag "SleepTimer".
        if (AdsGate.isPremium()) {
            int currentItem = this.hourWheel.getCurrentItem();
            int currentItem2 = this.minuteWheel.getCurrentItem();
            CheckBox checkBox = (CheckBox) this.rootView.findViewById(2131296463);
            boolean isChecked = checkBox.isChecked();
            SharedPreferences.Editor editor2 = this.editor;
            editor2.putBoolean("PREF_TIMER_PLAY_LAST_SONG_TO_END", isChecked);
            editor2.putInt("LAST_SET_SLEEP_TIMER_MINS", this.minuteWheel.getCurrentItem());
            editor2.putInt("LAST_SET_SLEEP_TIMER_HOURS", this.hourWheel.getCurrentItem());
            // commit writes synchronously, so the values are stored before the timer starts.
            editor2.commit();
            this.player.timerPlaysLastSongToEnd = checkBox.isChecked();
            // Wheel positions are turned into milliseconds. Hour 1 and minute 30 give 30*60*1000 +
            // 1*60*60*1000 = 5400000.
            this.player.startSleepTimer((currentItem2 * 60 * 1000) + (currentItem * 60 * 60 * 1000));
            this.fragment.startTimer();
            this.fragment.showCountdownView();
            this.fragment.saveSettings(this.hourWheel, this.minuteWheel, checkBox);
            return;
        }
        InAppBillingActivity.launch(this.fragment.getActivity(), "SleepTimer");
    }
}
