/*
 * Handles clicks for several unrelated controls, with the integer type choosing which branch of
 * onClick runs and target and payload cast to whatever that branch expects. Player branches read
 * the pressed control's state, push it into the time-view fragment's player and then show a fade
 * message through the main activity's static instance when one exists. Other branches hide a speed
 * fragment, stop a sleep timer, collapse a layout, recentre a balance seek bar, or start an
 * activity from an intent. Nothing is checked when the listener is built, so a mismatched target
 * or payload only fails with ClassCastException at click time.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.R;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidasilearnit.custombuttonexample.FourToggleButton;
import com.androidasilearnit.custombuttonexample.TriToggleButton;

import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.SpeedControlFragment;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class ActionClickListener3 implements View.OnClickListener{
    /**
     * Selects the branch in onClick; 0 to 5 and 7 have their own cases, and every other value,
     * including the 8 set by the Context constructor, runs the default intent launch.
     */
    public final int type;
    public final Object target;
    public final Object payload;
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: { // 繰り返しボタン押下
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                TriToggleButton button = (TriToggleButton) payload;
                // Stays empty when the button reports a state other than 0, 1 or 2, and that empty
                // text is still passed to showFadeMessage.
                String message = "";
                switch (button.getState()) {
                    case 0:
                        message = fragment.getString(R.string.show_message_repeat_off);
                        break;
                    case 1:
                        message = fragment.getString(R.string.show_message_repeat_all);
                        break;
                    case 2:
                        message = fragment.getString(R.string.show_message_repeat_one);
                        break;
                }
                // The raw button state goes straight to the player, so the three button states
                // double as the player's repeat codes.
                fragment.player.setRepeatMode(button.getState());
                // The static instance can be null, in which case the mode still changes but no
                // message is shown.
                EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
                if(activity != null) {
                    activity.showFadeMessage(message, false, 1.0);
                }
                break;
            }
            case 1: { // シャッフルボタン押下
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                ToggleButton button = (ToggleButton) payload;
                // Read before the premium gate so the requested state is known, though for
                // non-premium users it is never applied.
                boolean b = button.isChecked();
                // Without premium the purchase screen opens, the toggle is forced back off and the
                // method returns before touching the player or showing a message.
                if(!AdsGate.isPremium()) {
                    InAppBillingActivity.launch(fragment.getActivity(), "ShufflePlay");
                    button.setChecked(false);
                    return;
                }
                if(fragment.player != null) {
                    fragment.player.setShuffle(b);
                }
                String message = b ? fragment.getString(R.string.show_message_shuffle_on) : fragment.getString(R.string.show_message_shuffle_off);
                EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
                if(activity != null) {
                    activity.showFadeMessage(message, false, 1.0);
                }
                break;
            }
            case 2: { // ストップモードボタン押下
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                FourToggleButton button = (FourToggleButton) payload;
                // Starts as NONE, so a state outside 0 to 3 also maps to NONE.
                EvdafenPlayer$StopMode stopMode = EvdafenPlayer$StopMode.NONE;
                switch (button.getState()) {
                    case 0 :
                        stopMode = EvdafenPlayer$StopMode.NONE;
                        break;
                    case 1 :
                        stopMode = EvdafenPlayer$StopMode.ONE_MARK_STOP;
                        break;
                    case 2 :
                        stopMode = EvdafenPlayer$StopMode.ONE_STOP;
                        break;
                    case 3 :
                        stopMode = EvdafenPlayer$StopMode.LIST_STOP;
                }
                String message = "";
                double size = 1.0;
                switch (stopMode) {
                    case NONE:
                        message = fragment.getString(R.string.show_message_stop_mode_none);
                        // For non-premium users NONE gets an extra line naming the forced stop
                        // mode, and the message size rises from 1.0 to 1.3 to fit it.
                        if(!AdsGate.isPremium()) {
                            message += "\n(" + fragment.getString(R.string.stopmode_force) + ")";
                            size = 1.3;
                        }
                        break;
                    case ONE_MARK_STOP:
                        message = fragment.getString(R.string.show_message_stop_mode_one_mark_stop);
                        break;
                    case ONE_STOP:
                        message = fragment.getString(R.string.show_message_stop_mode_one_stop);
                        break;
                    case LIST_STOP:
                        message = fragment.getString(R.string.show_message_stop_mode_list_stop);
                        break;
                }
                fragment.player.setStopMode(stopMode);
                EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
                if(activity != null) {
                    activity.showFadeMessage(message, false, size);
                }
                break;
            }
            case 3: {
                Prefs.setBoolean("PREF_KEY_MINIMIZE_SPEED_DIALOG", false, true);
                // Target only supplies the fragment manager; payload is the fragment actually
                // hidden, so the two may be different fragments.
                FragmentManager fragmentManager = ((SpeedControlFragment) target).getFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // fade in / fade out, no pop animations
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
                SpeedControlFragment miniSpeedPitchControlFragment = (SpeedControlFragment) payload;
                fragmentTransaction.hide(miniSpeedPitchControlFragment);
                fragmentTransaction.commit();
                break;
            }

            case 4: { // sleep timer stop button
                SleepTimerDialogFragment sleepTimerDialogFragment = (SleepTimerDialogFragment) target;
                PlaybackController playbackController = (PlaybackController) payload;
                // The controller's timer is cancelled first, then the dialog's own Timer is
                // cancelled and cleared, so the remaining-time refresh and the setup view see no
                // running countdown.
                playbackController.cancelSleepTimer();
                Timer sleepTimer = sleepTimerDialogFragment.sleepTimer;
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                    sleepTimerDialogFragment.sleepTimer = null;
                }
                sleepTimerDialogFragment.updateRemainingTime();
                sleepTimerDialogFragment.showSetupView();
                break;
            }

            // Hides the payload layout and then has the song list recompute its bottom padding for
            // the freed space.
            case 5:
                ((LinearLayout) payload).setVisibility(View.GONE);
                ((SongListFileFragment) target).updateBottomPadding();
                break;

            case 7:
                VolumeBalanceFragment volumeBalanceFragment = (VolumeBalanceFragment) target;
                // Sets balance to the bar's midpoint divided by 100; getMax() / 2 is integer
                // division, so a max of 200 gives 100 and 1.0f, while a max of 101 gives 50 and
                // 0.5f.
                volumeBalanceFragment.player.setBalance(((SeekBar) payload).getMax() / 2 * 1.0f / 100.0f);
                volumeBalanceFragment.player.setRememberBalance(false);
                ((SeekBar) payload).setProgress(((SeekBar) payload).getMax() / 2);
                break;

            // Payload is used as the Context and target as the Intent; if no activity can handle
            // the intent the exception is swallowed and the click does nothing.
            default:
                try {
                    ((Context) payload).startActivity((Intent) target);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }

    /**
     * Used for the fragment-backed cases; the caller must pass a target and payload whose types
     * match the casts in the branch for the given type.
     */
    public ActionClickListener3(Fragment target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    /**
     * Sets type 8, which has no case of its own, so clicks from this listener always go to the
     * default branch and launch the intent.
     */
    public ActionClickListener3(Context context, Intent intent) {
        this.type = 8;
        this.payload = context;
        this.target = intent;
    }

}
