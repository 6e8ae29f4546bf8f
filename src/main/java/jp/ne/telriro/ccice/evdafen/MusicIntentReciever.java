/*
 * Turns broadcasts into player commands. An audio-becoming-noisy broadcast pauses the player with
 * a fade when the headphone preference allows it. Media button key events map to play, pause,
 * stop, next, previous, or a configurable seek or mark move. Every command is an Intent with an
 * action string passed to PlayerIntentHandler.handleIntent, optionally preceded by a beep from the
 * shared sound pool. Headset hook and play/pause presses are counted in static fields, so one, two
 * or three quick presses lead to different actions, with the first two deferred on a shared timer.
 */
package jp.ne.telriro.ccice.evdafen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import b.w.O;

import app.filehandle.PlayerIntentHandler;
import app.evdafen.ui.PlaybackToggleTask;
import app.evdafen.ui.ClickBehaviorTask;

import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

// Handles media button intents and the audio-becoming-noisy broadcast.
public class MusicIntentReciever extends BroadcastReceiver
{
    /**
     * Keys under which beep sound ids are cached in App.soundIds.
     */
    public enum AudioActionType{
        Play, Pause, Next, Previous
    }

    /**
     * The click state is static, so the count carries over between separate calls. Both times are
     * in milliseconds: lastClickTime is the latest press and clickSequenceStartTime is the first
     * press of the current sequence.
     */
    public static long lastClickTime = 0;
    public static int clickCount = 0;
    public static long  clickSequenceStartTime = 0;
    /**
     * The true argument makes this a daemon timer. Its single thread runs the scheduled click
     * tasks one after another.
     */
    private static final Timer clickTimer = new Timer(true);

    /**
     * Preferences are read on every call, so a changed setting applies to the next event. When
     * media buttons are disabled, the noisy broadcast is ignored too.
     */
    public static void handleMediaIntent(Intent intent, boolean isOrdered)
    {
        Context context = App.getContext();
        boolean isEnabledMediaButtons = O.a(context.getString(R.string.pref_key_use_media_buttons), true);
        boolean isEnabledBeep = O.a(context.getString(R.string.pref_key_sound_beep), true);

        if(!isEnabledMediaButtons) return;

        String action = intent.getAction();

        if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            // The preference defaults to true. The player is marked as paused by noise before the
            // fade starts.
            boolean isPausing = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_stopPlayingWhenHeadphoneUnpluged), true);
            if (isPausing) {
                EvdafenPlayer player = EvdafenPlayer.getInstance(context);
                player.setPausedByNoisy(true);
                player.pauseWithFade();
            }
        }

        //command handling for headset button or music control app
        else if(action.equals(Intent.ACTION_MEDIA_BUTTON)){
            Bundle extras = intent.getExtras();
            KeyEvent keyEvent = (KeyEvent) extras.get(Intent.EXTRA_KEY_EVENT);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Only events whose action is not ACTION_DOWN are acted on, so each press is handled
            // once, on release.
            if(keyEvent.getAction() != KeyEvent.ACTION_DOWN ) {
                // Ignore key events shortly after a bluetooth device connected
                if (System.currentTimeMillis() - BluetoothIntentReciever.lastEventTime <= 4000) return;

                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        final int TRIPLECLICK_LIMIT_PERCENTAGE = 50;
                        final int TRIPLECLICK_LIMIT_MIN = 100;
                        final int TRIPLECLICK_LIMIT_MAX = 700;

                        // The speed percentage maps linearly onto a window of 100 to 700 ms: 50
                        // gives (100-50)*600/100+100 = 400 ms, 0 gives 700 ms and 100 gives 100
                        // ms.
                        int prefValue = O.a(context.getString(R.string.pref_key_speed_of_double_triple_click), TRIPLECLICK_LIMIT_PERCENTAGE);

                        // A higher speed setting gives a shorter multi-click window
                        int  TRIPLECLICK_LIMIT = (100 - prefValue) * (TRIPLECLICK_LIMIT_MAX - TRIPLECLICK_LIMIT_MIN) / 100 + TRIPLECLICK_LIMIT_MIN;

                        // A press more than the window after the previous one starts a new
                        // sequence. The very first press also does, because lastClickTime starts
                        // at 0.
                        if(System.currentTimeMillis() - lastClickTime > TRIPLECLICK_LIMIT){
                            clickCount = 0;
                            clickSequenceStartTime = System.currentTimeMillis();
                        }

                        clickCount += 1;
                        lastClickTime = System.currentTimeMillis();
                        // The first and second presses only schedule tasks that run one window
                        // after their own press, while the third press acts at once.
                        if (clickCount == 1) {
                            clickTimer.schedule(new PlaybackToggleTask(isEnabledBeep), TRIPLECLICK_LIMIT);
                        } else if (clickCount == 2) {
                            clickTimer.schedule(new ClickBehaviorTask(context, isEnabledBeep), TRIPLECLICK_LIMIT);
                        } else if (clickCount == 3) {
                            // Resetting here means a fourth quick press is counted as the first of
                            // a new sequence.
                            clickCount = 0;

                            // A triple press acts as "previous" using the double/triple click
                            // behavior preference. The time since the first press, for example 800
                            // ms for three presses over 0.8 s, is passed as secondsStart.
                            int behavior = Integer.parseInt(O.a(context.getString(R.string.pref_key_media_double_triple_click_behavior), "0"));
                            handleMediaAction(false, behavior, isEnabledBeep, (int)(System.currentTimeMillis() - clickSequenceStartTime));
                        }

                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        // The dedicated play, pause and stop keys skip click counting and act
                        // immediately.
                        PlayerIntentHandler.handleIntent(new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PLAY"));
                        if(isEnabledBeep)   playSound(AudioActionType.Play);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        PlayerIntentHandler.handleIntent(new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PAUSE"));
                        if(isEnabledBeep)   playSound(AudioActionType.Pause);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        PlayerIntentHandler.handleIntent(new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_STOP"));
                        // Stop reuses the Pause beep.
                        if(isEnabledBeep)   playSound(AudioActionType.Pause);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                    {
                        //TAG_MediaButtonBehavior
                        String behaviorString = prefs.getString(context.getString(R.string.pref_key_lockscreen_button_behavior), "0");
                        // Next and previous share the lockscreen button behavior preference.
                        // parseInt throws NumberFormatException if the stored string is not an
                        // integer.
                        int behavior = Integer.parseInt(behaviorString);
                        handleMediaAction(true, behavior, isEnabledBeep, 0);
                    }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    {
                        //TAG_MediaButtonBehavior
                        String behaviorString = prefs.getString(context.getString(R.string.pref_key_lockscreen_button_behavior), "0");
                        int behavior = Integer.parseInt(behaviorString);
                        // Previous passes a fixed 500 as secondsStart, while next passes 0. The
                        // value is only used by behavior 2.
                        handleMediaAction(false, behavior, isEnabledBeep, 500);
                    }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads each beep on first use and caches its id, so later calls only look it up. It plays at
     * volume 1 on both channels, priority 1, no loop, normal rate.
     */
    public static void playSound(AudioActionType audioActionType)
    {
        Integer id = App.soundIds.get(audioActionType);
        if(id == null){
            id = App.loadSound(audioActionType);
            App.soundIds.put(audioActionType, id);
        }

        App.soundPool.play(id, 1, 1, 1, 0, 1);
    }

    /**
     * Plays the direction beep first, then acts by behavior. 0 skips to the next or previous item,
     * 1 seeks by the configured step from the current position, and 2 moves to the next or
     * previous mark with secondsStart as an extra offset. Any other value only beeps.
     */
    public static void handleMediaAction(boolean isNext, int behavior, boolean isEnabledBeep, int secondsStart)
    {
        if (isEnabledBeep) {
            if(isNext) playSound(AudioActionType.Next);
            else playSound(AudioActionType.Previous);
        }

        //TAG_MediaButtonBehavior
        switch(behavior){
            case 0:
                if(isNext) {
                    // No intent is sent when there is no next or previous item, so the button then
                    // does nothing.
                    if (EvdafenPlayer.getInstance().getNextItem(true) != null) {
                        PlayerIntentHandler.handleIntent(new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_NEXT"));
                    }
                }
                else {
                    if (EvdafenPlayer.getInstance().getPreviousItem() != null) {
                        PlayerIntentHandler.handleIntent(new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS"));
                    }
                }
                break;
            case 1:
            {
                Intent intent;
                intent = new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_SEEK");
                // Both the stored step and its default are strings parsed to an int. With position
                // 60000 and step 10000, the target is 70000 for next and 50000 for previous.
                int seekTime = Integer.parseInt(O.a(App.getContext().getString(R.string.pref_timePerSeek_key), App.getContext().getString(R.string.pref_timePerSeek_default)));
                EvdafenPlayer player = EvdafenPlayer.getInstance();
                if(isNext) intent.putExtra("EXTRA_SEEKTO", player.getCurrentPosition() + seekTime);
                else intent.putExtra("EXTRA_SEEKTO", player.getCurrentPosition() - seekTime);
                PlayerIntentHandler.handleIntent(intent);
            }
                break;
            case 2:
            {
                Intent intent;
                if(isNext)
                    intent = new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK");
                else
                    intent = new Intent(App.getContext(), PlayerIntentHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK");
                // This is the sequence duration for a triple click, 500 for the previous key and 0
                // for the next key.
                intent.putExtra("EXTRA_ADDITIONAL_MOVE_OFFSET", secondsStart);
                PlayerIntentHandler.handleIntent(intent);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Only forwards the intent. The static handleMediaIntent can also be called directly without a
     * receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        handleMediaIntent(intent, isOrderedBroadcast());
    }
}
