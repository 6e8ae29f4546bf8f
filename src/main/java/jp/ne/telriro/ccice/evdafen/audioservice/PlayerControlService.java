/*
 * Turns action intents from widgets, notifications and other senders into commands on the shared
 * MusicPlayer singleton. Each intent is handled on the IntentService worker thread. Intents
 * flagged as coming from a player control widget open a promotion dialog instead when neither the
 * full version nor the unlock is active. All other intents are matched by action string to play,
 * pause, seek, mode, speed and pitch changes. The static scheduleBillingSetup method is separate:
 * it posts a delayed billing setup task to the main thread.
 */
package jp.ne.telriro.ccice.evdafen.audioservice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.SlSpeedChangeablePlayer;
import jp.ne.telriro.ccice.evdafen.player.MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.OneStopMode;
import jp.ne.telriro.ccice.evdafen.player.MusicPlayer;
import jp.ne.telriro.ccice.evdafen.ui.PromoteDialogActivity;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;

/**
 * Stateless dispatcher: all player state lives in MusicPlayer, so repeated or reordered intents
 * only change whatever the player currently holds.
 */
public class PlayerControlService extends IntentService {

	/**
	 * Reassigned to this service at the start of every intent and used for starting activities,
	 * toasts and reading default shared preferences.
	 */
	private Context context;

	/**
	 * The name given to IntentService becomes the name of its worker thread.
	 */
	public PlayerControlService() {
		super("PlayerControlService");
	}

	/**
	 * Builds a helper from the key bytes returned by getAppKey2 and hands it to a
	 * BillingSetupRunnable that runs one second later.
	 */
	public static void scheduleBillingSetup() {
		final byte[] p = SlSpeedChangeablePlayer.getAppKey2(App.getAppContext());
		App.getAppContext();
		final com.example.android.trivialdrivesample.util.b mHelper = com.example.android.trivialdrivesample.util.b.a(p);

		// A Handler bound to the main looper makes the runnable execute on the UI thread,
		// whichever thread calls this method.
		final Handler h = new Handler(Looper.getMainLooper());
		h.postDelayed(new BillingSetupRunnable(mHelper), 1000);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(14)
	public void onHandleIntent(Intent i) {
        // A null intent is ignored entirely.
        context = this;
        if (i != null) {
            String action = i.getAction();
            MusicPlayer player = MusicPlayer.getInstance(getApplicationContext());
            Bundle b = i.getExtras();
            if (b != null) {
                for (String key:b.keySet()) {
                }
            }
            // Missing extras or a missing key both count as false, so only an explicit true marks
            // a widget origin.
            boolean isFromPlayerControlWidget = (b == null) ? false : b.getBoolean("IS_FROM_PLAYER_CONTROLWIDGET", false);
            boolean isFromPlayerControlWidget42 = (b == null) ? false : b.getBoolean("IS_FROM_PLAYER_CONTROLWIDGET_42", false);
            boolean isFromPlayerControlWidget43 = (b == null) ? false : b.getBoolean("IS_FROM_PLAYER_CONTROLWIDGET_43", false);
            // If this check passes, the requested action is not performed at all; only the
            // promotion dialog is shown.
            if ((isFromPlayerControlWidget || isFromPlayerControlWidget42 || isFromPlayerControlWidget43)
                    &&
                    !App.isFullVersion() && !App.isFeatureUnlocked()) { // ACTION_PROMOTE

                Intent showPromoteIntent = new Intent(context, PromoteDialogActivity.class);
                // A Service has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK to
                // start an activity from it.
                showPromoteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(showPromoteIntent);
            } else {
                if (action != null) {
                    if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_LOOP_MODE_TO_NEXT_STATE")) {
                        // Cycles through three values: 0 to 1, 1 to 2, and 2 back to 0.
                        player.setLoopMode((player.loopMode + 1) % 3);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_MARK_LOOP_MODE_TO_NEXT_STATE")) {
                        player.setMarkLoopMode(MarkLoopMode.next(player.markLoopMode));
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_ONE_STOP_MODE_TO_NEXT_STATE")) {
                        // With the full version or the unlock, the next mode is used as returned.
                        OneStopMode ossn = OneStopMode.next(player.oneStopMode);

                        // LIST_STOP is skipped unless the full version or the unlock is active
                        if (App.isFullVersion() || App.isFeatureUnlocked() || ossn != OneStopMode.LIST_STOP) {
                            player.setOneStopMode(ossn);
                        } else {
                            // Without the full version or the unlock, LIST_STOP is passed over by
                            // advancing one more step, so locked users never land on it.
                            ossn = OneStopMode.next(ossn);
                            player.setOneStopMode(ossn);
                        }
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SHUFFLE_PLAY_MODE_TO_NEXT_STATE")) {
                        player.setShuffleEnabled(!player.shuffleEnabled);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_TOGGLE_PLAYBACK")) {
                        // A toggle pauses only while playing; otherwise it calls play, which also
                        // covers a stopped or not yet started player.
                        if (player.isPlaying()) {
                            player.prepareToPause();
                            player.pause();
                        } else {
                            player.play();
                        }
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PLAY")) {
                        player.play();
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PAUSE")) {
                        if (player.isPlaying()) {
                            player.prepareToPause();
                            player.pause();
                        }
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_STOP")){
                        player.prepareToPause();
                        player.pause();
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_OR_SEEK_TO_TOP")) {
                        // The threshold grows as timeStretchRatio shrinks: a ratio of 1.0 gives
                        // 500, and a ratio of 0.5 gives 1000. Below it the player moves to the
                        // previous track; at or past it, playback restarts the current one from 0.
                        if (player.getCurrentPosition() < 1.0/player.timeStretchRatio*500) { // near the top: go to the previous track
                            player.previous();
                        } else {
                            player.seekTo(0);
                        }
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS")) {
                        // Previous and next are ignored until the player reports it is prepared.
                        if (player.prepared) {
                            player.previous();
                        }
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_NEXT")) {
                        if (player.prepared) {
                            player.next(true);
                        }
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK")) {
                        player.previousMark();
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK")) {
                        player.nextMark();
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION")) {
                        // Only pause is called here, without prepareToPause, before the
                        // notification is removed.
                        player.pause();
                        MusicPlayer.cancelNotification();
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SHOW_ERROR_OCCURED_MESSAGE")) {
                        Toast.makeText(context, getString(R.string.notSupportedFileFormat), Toast.LENGTH_SHORT).show();
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SET_LOOP_MODE")) {
                        Bundle b1 = i.getExtras();
                        // Extras must be present or getExtras returns null here. A missing key
                        // reads as 0 through the Bundle default. The same holds for the other SET,
                        // SEEK, SPEED and PITCH actions below.
                        int newLoopMode = b1.getInt("EXTRA_LOOP_MODE");
                        player.setLoopMode(newLoopMode);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SET_MARK_LOOP_MODE")) {
                        Bundle b1 = i.getExtras();
                        int newMarkLoopMode = b1.getInt("EXTRA_MARK_LOOP_MODE");
                        player.setMarkLoopMode(MarkLoopMode.fromInt(newMarkLoopMode));
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK")) {
                        Bundle b1 = i.getExtras();
                        int seekTo = b1.getInt("EXTRA_SEEKTO");
                        player.seekTo(seekTo);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK_TO_PERCENT")) {
                        Bundle b1 = i.getExtras();
                        double seekToPercent = b1.getDouble("EXTRA_SEEKTO_PERCENT_VALUE");
                        // Converts a percentage to a position. For example, 25.0 with a duration
                        // of 200000 gives 25.0*200000/100 = 50000, truncated to int.
                        player.seekTo((int)(seekToPercent*player.getDuration()/100));
                        if (isFromPlayerControlWidget || isFromPlayerControlWidget42) {
                            // Only the first two widget flags trigger a widget refresh; the _43
                            // flag does not.
                            PlayerControlWidgetProvider.scheduleUpdate(1);
                        }

                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_FORWARD_SEEK")) {
                        String pref_timePerSeek_default = this.getString(R.string.pref_timePerSeek_default);
                        String pref_timePerSeek_key = this.getString(R.string.pref_timePerSeek_key);
                        String pref_timePerSeek_string = PreferenceManager.getDefaultSharedPreferences(context).getString(pref_timePerSeek_key, pref_timePerSeek_default);
                        // The preference is stored as a string. A non-numeric value throws
                        // NumberFormatException here, before the prepared check runs.
                        int seekSec = Integer.valueOf(pref_timePerSeek_string);
                        // An unprepared player skips the seek but still pays for the preference
                        // read above. The backward seek below behaves the same way.
                        if (!player.prepared) {
                            return;
                        }
                        player.seekTo(player.getCurrentPosition()+seekSec);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_BACKWARD_SEEK")) {
                        String pref_timePerSeek_default = this.getString(R.string.pref_timePerSeek_default);
                        String pref_timePerSeek_key = this.getString(R.string.pref_timePerSeek_key);
                        String pref_timePerSeek_string = PreferenceManager.getDefaultSharedPreferences(context).getString(pref_timePerSeek_key, pref_timePerSeek_default);
                        int seekSec = Integer.valueOf(pref_timePerSeek_string);
                        if (!player.prepared) {
                            return;
                        }
                        player.seekTo(player.getCurrentPosition()-seekSec);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED")) {
                        Bundle b1 = i.getExtras();
                        double newSpeedValue = b1.getDouble("EXTRA_NEW_SPEED_VALUE");
                        // The stretch ratio is the reciprocal of speed. For example, a speed of
                        // 2.0 becomes a ratio of 0.5.
                        player.setTimeStretchRatio(1.0/newSpeedValue);
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_MINUS")) {
                        // Speed changes by an absolute 0.03, not by 3 percent of the current
                        // speed. From ratio 1.0, speed 1.0 becomes 0.97 and the ratio becomes
                        // about 1.0309.
                        player.setTimeStretchRatio(1.0/(1.0/player.timeStretchRatio - 0.03d)); // -3%
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_PLUS")) {
                        // From ratio 1.0, speed 1.0 becomes 1.03 and the ratio becomes about
                        // 0.9709.
                        player.setTimeStretchRatio(1.0/(1.0/player.timeStretchRatio + 0.03d)); // +3%
                    } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH")) {
                        Bundle b1 = i.getExtras();
                        double newPitchValue = b1.getDouble("EXTRA_NEW_PITCH_VALUE");
                        player.setPitch((float)newPitchValue);
                    }
                    else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_MINUS")) {
                        double step;
                        // When the show-all-pitches preference is off or unset, pitch moves in
                        // whole steps of 1; otherwise it moves in steps of 0.03.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(App.getAppContext().getString(R.string.pref_key_showAllAvailablePitches), false) == false) {
                            step = 1;
                        }
                        else {
                            step = 0.03;
                        }
                        // With the whole step, the result is truncated toward zero. For example,
                        // 2.5 becomes 1.5 and then 1, and -0.5 becomes -1.5 and then -1.
                        double pitch = (double)player.getPitch() - step;
                        if (step==1) {
                            pitch = (int)pitch;
                        }
                        player.setPitch((float)pitch);
                    }
                    else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_PLUS")) {
                        double step;
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(App.getAppContext().getString(R.string.pref_key_showAllAvailablePitches), false) == false) {
                            step = 1;
                        }
                        else {
                            step = 0.03;
                        }
                        // Unlike the minus action, no truncation is applied, so 2.5 becomes 3.5.
                        double pitch = (double)player.getPitch() + step;
                        player.setPitch((float) pitch);
                    }
                }
            }
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
