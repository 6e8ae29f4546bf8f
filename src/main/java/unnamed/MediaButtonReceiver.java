/*
 * Receives player-related broadcasts and picks its work by the mode given at construction. Modes 0
 * and 1 stamp play and stop times, 2 handles media keys and noisy-audio events, 3 tracks screen on
 * and off, and any other mode tracks HDMI audio plug state. The media-key path reads prefs and
 * turns key-up events into intents for PlayerCommandHandler, sent through
 * AudioPlaybackService.sendCommand, with optional sound effects. Static click fields are shared by
 * all instances and calls to time multi-clicks, and a shared timer runs the delayed single and
 * double clicks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.BluetoothIntentReciever;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.SoundEffect$AudioActionType;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43;

public final class MediaButtonReceiver extends BroadcastReceiver {
    /**
     * Time of the last next or previous key action; a Play key within 300 ms of it plays no sound.
     */
    public static long lastActionTime;
    /**
     * Number of headset or play/pause presses in the current window; reset to 0 when the window
     * lapses or on the third press.
     */
    public static int clickCount = 0;
    public static long lastClickTime = 0;
    /**
     * Time of the first press in the current window; the third click uses it to compute its
     * offset.
     */
    public static long pressStartTime = 0;
    /**
     * Daemon timer thread, shared by every instance, that runs the delayed single- and
     * double-click tasks.
     */
    private static final Timer clickTimer = new Timer(true);
    public final int mode;

    /**
     * The manifest's media-button receiver (mode 2).
     */
    public MediaButtonReceiver() {
        this(2);
    }

    public MediaButtonReceiver(int mode) {
        this.mode = mode;
    }

    public static void handleMediaButton(Intent intent) {
        // Continues for any action other than MEDIA_BUTTON, and for MEDIA_BUTTON only when
        // AudioPlaybackService.shouldHandle accepts the intent. Both prefs read next default to
        // true.
        if (!"android.intent.action.MEDIA_BUTTON".equals(intent.getAction()) || AudioPlaybackService.shouldHandle(intent)) {
            boolean buttonsEnabled = Prefs.getBoolean2(AppContext.context.getString(R.string.key_buttons_enabled), true);
            boolean soundEffectsEnabled = Prefs.getBoolean2(AppContext.context.getString(R.string.key_sound_effects), true);
            if (buttonsEnabled) {
                System.currentTimeMillis();
                if (intent.getAction().equals("android.media.AUDIO_BECOMING_NOISY")) {
                    // Pauses on AUDIO_BECOMING_NOISY only while the headphones-disconnect pref is
                    // on, which it is by default.
                    if (PreferenceManager.getDefaultSharedPreferences(AppContext.context).getBoolean(AppContext.context.getString(R.string.key_headphones_disconnect_pause), true)) {
                        PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                        controller.setPlayRequestPending();
                        controller.pausePlayback();
                    }
                } else if (intent.getAction().equals("android.intent.action.MEDIA_BUTTON")) {
                    KeyEvent keyEvent = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
                    int keyCode = keyEvent.getKeyCode();
                    int action = keyEvent.getAction();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
                    // Only key-up events act, and every key is dropped while
                    // BluetoothIntentReciever.lastEventTime is at most 4000 ms old.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN || System.currentTimeMillis() - BluetoothIntentReciever.lastEventTime <= 4000) {
                        return;
                    }
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_NEXT /* 87 */:
                            // The pref string goes through Integer.parseInt, so a non-numeric
                            // value throws NumberFormatException here.
                            skipOrSeek(Integer.parseInt(prefs.getString(AppContext.context.getString(R.string.prefkey_next_button_action), "0")), 0, true, soundEffectsEnabled);
                            lastActionTime = System.currentTimeMillis();
                            return;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS /* 88 */:
                            // Previous reads the same next-button pref and moves backward with an
                            // offset of 500.
                            skipOrSeek(Integer.parseInt(prefs.getString(AppContext.context.getString(R.string.prefkey_next_button_action), "0")), 500, false, soundEffectsEnabled);
                            lastActionTime = System.currentTimeMillis();
                            return;
                        case KeyEvent.KEYCODE_MEDIA_STOP /* 86 */:
                            AudioPlaybackService.sendCommand(new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_STOP"));
                            if (soundEffectsEnabled) {
                                SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Pause, 0);
                                return;
                            }
                            return;
                        case KeyEvent.KEYCODE_HEADSETHOOK /* 79 */:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE /* 85 */:
                            // The window shrinks as the earphone pref rises. The default 50 gives
                            // (100-50)*600/100 = 300, so presses within 100+300 = 400 ms count
                            // together; 100 gives 100 ms and 0 gives 700 ms.
                            int interval = (100 - Prefs.getIntByKey(50, AppContext.context.getString(R.string.prefkey_earphone))) * 600 / 100;
                            // A press after the window has passed starts a new sequence and
                            // records its start time.
                            if (System.currentTimeMillis() - lastClickTime > 100 + interval) {
                                clickCount = 0;
                                pressStartTime = System.currentTimeMillis();
                            }
                            int count = clickCount + 1;
                            clickCount = count;
                            lastClickTime = System.currentTimeMillis();
                            if (count == 1) {
                                // Single and double presses only schedule tasks for the end of the
                                // window. A third press acts at once, backward, with the time
                                // since the first press as its offset.
                                clickTimer.schedule(new DelayedNextTask(soundEffectsEnabled), 100 + interval);
                                // Unlike the cases that return, the click cases break out so that
                                // a wake lock is held for 3000 ms after the switch.
                                break;
                            } else if (count == 2) {
                                clickTimer.schedule(new DelayedSeekTask(AppContext.context, soundEffectsEnabled), 100 + interval);
                                break;
                            } else if (count == 3) {
                                clickCount = 0;
                                skipOrSeek(Integer.parseInt(Prefs.getString2(AppContext.context.getString(R.string.prefkey_3click_button_action), "0")), (int) (System.currentTimeMillis() - pressStartTime), false, soundEffectsEnabled);
                                break;
                            } else {
                                break;
                            }
                        case KeyEvent.KEYCODE_MEDIA_PLAY /* 126 */:
                            AudioPlaybackService.sendCommand(new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PLAY"));
                            // The play sound is skipped within 300 ms of a next or previous
                            // action, which played its own sound.
                            if (!soundEffectsEnabled || System.currentTimeMillis() - lastActionTime <= 300) {
                                return;
                            }
                            SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Play, 0);
                            return;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE /* 127 */:
                            AudioPlaybackService.sendCommand(new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PAUSE"));
                            if (soundEffectsEnabled) {
                                SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Pause, 0);
                                return;
                            }
                            return;
                        // Other keys do nothing and take no wake lock.
                        default:
                            return;
                    }
                    ((PowerManager) AppContext.context.getSystemService("power")).newWakeLock(1, "Evdafen:MediaButtonWakelock").acquire(3000L);
                }
            }
        }
    }

    /**
     * Plays the Next or Previous sound first, whatever the mode, then acts by mode. Mode 0 skips
     * tracks, 1 seeks and 2 moves between marks; any other mode sends nothing.
     */
    public static void skipOrSeek(int mode, int offset, boolean forward, boolean playSound) {
        if (playSound) {
            if (forward) {
                SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Next, 0);
            } else {
                SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Previous, 0);
            }
        }
        if (mode == 0) {
            if (forward) {
                // A command goes out only if the controller finds a neighbouring track; otherwise
                // only the sound plays.
                if (PlaybackController.getInstance(AppContext.context).findNextTrack(true) != null) {
                    AudioPlaybackService.sendCommand(new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_NEXT"));
                    return;
                }
                return;
            } else if (PlaybackController.getInstance(AppContext.context).findPreviousTrack() != null) {
                AudioPlaybackService.sendCommand(new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS"));
                return;
            } else {
                return;
            }
        } else if (mode == 1) {
            Intent seek = new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_SEEK");
            // The parsed pref value is added to or taken from the current position as is. For
            // example, position 10000 and value 5000 give EXTRA_SEEKTO 15000 forward or 5000
            // backward.
            int parseInt = Integer.parseInt(Prefs.getString2(AppContext.context.getString(R.string.prefkey_repeat_button_percent), AppContext.context.getString(R.string.default_repeat_button_percent)));
            if (forward) {
                seek.putExtra("EXTRA_SEEKTO", PlaybackController.getInstance(AppContext.context).getCurrentPosition() + parseInt);
            } else {
                seek.putExtra("EXTRA_SEEKTO", PlaybackController.getInstance(AppContext.context).getCurrentPosition() - parseInt);
            }
            AudioPlaybackService.sendCommand(seek);
            return;
        } else if (mode == 2) {
            Intent intent;
            if (forward) {
                intent = new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK");
            } else {
                intent = new Intent(AppContext.context, (Class<?>) PlayerCommandHandler.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK");
            }
            // The offset travels with the mark command: 0 for next, 500 for previous, and the
            // elapsed press time for a triple click.
            intent.putExtra("EXTRA_ADDITIONAL_MOVE_OFFSET", offset);
            AudioPlaybackService.sendCommand(intent);
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                // Mode 0 stamps lastPlayed, then refreshes the updaters of all three widget
                // providers.
                PlaybackController.lastPlayed = System.currentTimeMillis();
                PlayerControlWidgetProvider.logger.refresh();
                PlayerControlWidgetProvider42.updater.refresh();
                PlayerControlWidgetProvider43.updater.refresh();
                return;
            case 1:
                PlaybackController.lastStopped = System.currentTimeMillis();
                return;
            case 2:
                intent.getAction();
                isOrderedBroadcast();
                handleMediaButton(intent);
                return;
            case 3:
                // Passes true for SCREEN_OFF and false for SCREEN_ON to a, together with c, and
                // stores the same flag in b. Other actions leave it unchanged.
                ads_mobile_sdk.w13 screenState = ads_mobile_sdk.w13.d;
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenState.a(true, screenState.c);
                    screenState.b = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenState.a(false, screenState.c);
                    screenState.b = false;
                    return;
                } else {
                    return;
                }
            default:
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // Plug state 0 maps to plugState 1 and state 1 to plugState 2. A missing extra
                    // (-1) or any other value leaves plugState as it was.
                    int state = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (state == 0) {
                        HdmiAudioState.plugState = 1;
                        return;
                    } else if (state == 1) {
                        HdmiAudioState.plugState = 2;
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
