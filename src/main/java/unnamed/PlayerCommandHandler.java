/*
 * Turns playback command intents into calls on the shared PlaybackController. While the controller
 * is not ready, handleIntent holds back a fixed set of playback actions by registering a
 * PlayerControlRunnable under the key PlayerControlHubPreparation, and it clears that registration
 * once an intent gets past this check. Intents flagged as coming from a player control widget
 * start a promotion screen instead when AdsGate.isPremium is false. Each remaining non-null action
 * is logged to recentCommands, then matched against the action strings in turn, adjusting repeat,
 * mark loop, stop, shuffle, transport, seek, speed or pitch state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.PromoteDialogActivity;

public abstract class PlayerCommandHandler {

    /**
     * Kept newest first and capped at five entries: once it holds more than four, the oldest is
     * dropped before each insert. Each entry carries a stack trace, a label and a timestamp.
     */
    public static final LinkedList<CommandLogEntry> recentCommands = new LinkedList<>();

    /**
     * A null intent does nothing. A null action, or one not matched below, is ignored apart from
     * the widget check.
     */
    public static void handleIntent(Intent intent) {
        Context context = AppContext.context;
        if (intent == null) return;
        String action = intent.getAction();
        PlaybackController playback = PlaybackController.getInstance(AppContext.context);

        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
            }
        }

        // Playback commands are deferred until the player is ready.
        if ((!playback.isReady)
                && action != null && (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_TOGGLE_PLAYBACK")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PLAY")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_NEXT")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK_TO_PERCENT")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_BACKWARD_SEEK")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_FORWARD_SEEK")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_MINUS")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_PLUS")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_MINUS")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_PLUS")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_LOOP_MODE_TO_NEXT_STATE")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_MARK_LOOP_MODE_TO_NEXT_STATE")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_ONE_STOP_MODE_TO_NEXT_STATE")
                || action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SHUFFLE_PLAY_MODE_TO_NEXT_STATE"))) {
            // Actions outside the list above, such as ACTION_PAUSE, ACTION_STOP or
            // ACTION_PREVIOUS_OR_SEEK_TO_TOP, are not deferred and run at once even when the
            // player is not ready.
            playback.registerListener("PlayerControlHubPreparation", new PlayerControlRunnable(11, intent));
            return;
        }

        // Drops any registration left by an earlier deferred intent once an intent reaches this
        // point.
        playback.removeListener("PlayerControlHubPreparation");

        boolean isFromWidget = false;
        boolean isFromWidget42 = false;
        boolean isFromWidget43 = false;
        if (extras != null) {
            isFromWidget = extras.getBoolean("IS_FROM_PLAYER_CONTROLWIDGET", false);
            isFromWidget42 = extras.getBoolean("IS_FROM_PLAYER_CONTROLWIDGET_42", false);
            isFromWidget43 = extras.getBoolean("IS_FROM_PLAYER_CONTROLWIDGET_43", false);
            if (isFromWidget || isFromWidget42 || isFromWidget43) {
                // Any one of the three widget flags is enough. For non-premium users the command
                // is dropped and only the promotion activity starts.
                if (!AdsGate.isPremium()) {
                    Intent promotionIntent = new Intent(context, PromoteDialogActivity.class);
                    // Android requires this flag when an activity is started from a context that
                    // is not an Activity.
                    promotionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(promotionIntent);
                    return;
                }
            }
        }

        if (action != null) {
            if (recentCommands.size() > 4) {
                recentCommands.removeLast();
            }
            // The stack trace of a fresh exception records the caller's path. The label gets the
            // suffix "from widget" for widget-flagged intents.
            recentCommands.addFirst(new CommandLogEntry(Log.getStackTraceString(new Exception()),
                    "doCommand:" + action + ((isFromWidget || isFromWidget42 || isFromWidget43) ? "from widget" : ""),
                    System.currentTimeMillis()));
            if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_LOOP_MODE_TO_NEXT_STATE")) {
                int loopModeVal = playback.repeatMode;
                // Cycles 0, 1, 2, then back to 0.
                loopModeVal = (loopModeVal + 1) % 3;
                playback.setRepeatMode(loopModeVal);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_MARK_LOOP_MODE_TO_NEXT_STATE")) {
                EvdafenPlayer$MarkLoopMode markLoopModeVal = playback.loopMode;
                int ordinal = markLoopModeVal.ordinal();
                // Ordinal 0 moves to MARK_LOOP, ordinal 1 moves to AB_LOOP, and any other ordinal
                // moves back to NONE.
                playback.setLoopMode(ordinal != 0
                        ? ordinal != 1 ? EvdafenPlayer$MarkLoopMode.NONE : EvdafenPlayer$MarkLoopMode.AB_LOOP
                        : EvdafenPlayer$MarkLoopMode.MARK_LOOP, false);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_ONE_STOP_MODE_TO_NEXT_STATE")) {
                EvdafenPlayer$StopMode oneStopModeVal = EvdafenPlayer$StopMode.next(playback.stopMode);
                // Non-premium users skip LIST_STOP by advancing once more and taking the state
                // after it.
                if (!AdsGate.isPremium() && oneStopModeVal == EvdafenPlayer$StopMode.LIST_STOP) {
                    oneStopModeVal = EvdafenPlayer$StopMode.next(oneStopModeVal);
                }
                playback.setStopMode(oneStopModeVal);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SHUFFLE_PLAY_MODE_TO_NEXT_STATE")) {
                playback.setShuffle(!playback.shuffleEnabled);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_TOGGLE_PLAYBACK")) {
                playback.isPlaybackActive();
                // Pauses when playback is active, otherwise starts it.
                if (playback.isPlaybackActive()) {
                    playback.pausePlayback();
                } else {
                    playback.startPlayback();
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PLAY")) {
                playback.startPlayback();
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PAUSE")) {
                // Pauses unless the player is ready and already not playing. When the player is
                // not ready, it always calls pausePlayback.
                if (playback.isReady && (!playback.isPlaybackActive())) {
                } else {
                    playback.pausePlayback();
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_STOP")) {
                playback.pausePlayback();
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_OR_SEEK_TO_TOP")) {
                int previousThreshold = 500;
                double processedPreviousThreshold = previousThreshold * playback.getSpeedFactor();
                // The 500 threshold scales with the speed factor. At factor 2.0 it becomes 1000,
                // so a position of 800 moves to the previous song while 1200 seeks to 0.
                if (playback.getCurrentPosition() < processedPreviousThreshold) {
                    playback.moveToPreviousSong();
                } else {
                    playback.seekTo(0);
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS")) {
                if (playback.isReady) {
                    playback.moveToPreviousSong();
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_NEXT")) {
                if (playback.isReady) {
                    playback.advanceIfPlaying(true);
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK")) {
                // A missing EXTRA_ADDITIONAL_MOVE_OFFSET counts as 0.
                playback.skipToPreviousMark(intent.getExtras().getInt("EXTRA_ADDITIONAL_MOVE_OFFSET", 0));
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK")) {
                playback.skipToNextMark();
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION")) {
                if (playback.isPlaybackActive()) playback.pausePlayback();
                PlaybackController.stopPlaybackService();
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SHOW_ERROR_OCCURED_MESSAGE")) {
                Toast.makeText(context, context.getString(R.string.ErrorOccured), Toast.LENGTH_SHORT).show();
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SET_LOOP_MODE")) {
                // Bundle.getInt yields 0 when the extra is absent, so a missing value sets repeat
                // mode 0.
                int loopModeVal = intent.getExtras().getInt("EXTRA_LOOP_MODE");
                playback.setRepeatMode(loopModeVal);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SET_MARK_LOOP_MODE")) {
                int markLoopModeVal = intent.getExtras().getInt("EXTRA_MARK_LOOP_MODE");
                playback.setLoopMode(EvdafenPlayer$MarkLoopMode.fromValue(markLoopModeVal), false);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK")) {
                int seekTo = intent.getExtras().getInt("EXTRA_SEEKTO");
                playback.seekTo(seekTo);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK_TO_PERCENT")) {
                Bundle extras2 = intent.getExtras();
                double seekToPercent = extras2.getDouble("EXTRA_SEEKTO_PERCENT_VALUE");
                extras2.getInt("idsofaaaa");
                // Takes a percentage of the current duration, truncated: a duration of 200000 at
                // 25 gives 50000.
                int seekTo = (int) ((double) playback.getDuration() * seekToPercent / 100d);
                playback.seekTo(seekTo);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_FORWARD_SEEK")) {
                // The skip length is stored as a string preference, with skipDefaultValue used
                // when it is unset. A non-numeric stored value makes Integer.valueOf throw
                // NumberFormatException.
                int skipSec =
                        Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(
                                context.getString(R.string.key_general_skip_duration_lengths), context.getString(R.string.skipDefaultValue)));

                if (playback.isReady) {
                    // Adds the stored skip length directly to the position, then narrows the
                    // result to int for seekTo. The backward branch subtracts it the same way.
                    long skip = playback.getCurrentPosition() + skipSec;
                    playback.seekTo((int) skip);
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_BACKWARD_SEEK")) {
                int skipSec =
                        Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(
                                context.getString(R.string.key_general_skip_duration_lengths), context.getString(R.string.skipDefaultValue)));

                if (playback.isReady) {
                    long skip = playback.getCurrentPosition() - skipSec;
                    playback.seekTo((int) skip);
                }
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED")) {
                Bundle extras2 = intent.getExtras();
                // The extra is inverted before use: a value of 2.0 is passed as 0.5, and 0.5 is
                // passed as 2.0.
                playback.setPlaybackSpeed(1.0 / extras2.getDouble("EXTRA_NEW_SPEED_VALUE"), true);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_MINUS")) {
                // Also works on the reciprocal: a speed factor of 1.0 becomes 1 / 0.97 here, about
                // 1.031, and 1 / 1.03 in the plus branch, about 0.971.
                double newTempo = 1.0 / (playback.getSpeedFactor() - 0.03);
                playback.setPlaybackSpeed(newTempo, true);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_PLUS")) {
                double newTempo = 1.0 / (playback.getSpeedFactor() + 0.03);
                playback.setPlaybackSpeed(newTempo, true);
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH")) {
                Bundle extras2 = intent.getExtras();
                // The double extra is narrowed to float for setPitch.
                playback.setPitch((float) extras2.getDouble("EXTRA_NEW_PITCH_VALUE"));
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_MINUS")) {
                boolean isSmallIncrementDecrement =
                        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                                AppContext.context.getString(R.string.key_general_enable_small_increment_decrement), false);
                // The small-increment preference picks a step of 0.03 instead of 1.
                double step = isSmallIncrementDecrement ? 0.03 : 1;
                // Example in whole-step mode: pitch 2.5 minus 1 gives 1.5, which is set as 1. The
                // cast truncates toward zero, so -0.5 becomes 0.
                double newPitch = playback.player.getPitch() - step;
                // Whole-step mode truncates the result to an integer pitch.
                playback.setPitch((float) (!isSmallIncrementDecrement ? (int) newPitch : newPitch));
            } else if (action.equals("jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_PLUS")) {
                boolean isSmallIncrementDecrement =
                        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                                AppContext.context.getString(R.string.key_general_enable_small_increment_decrement), false);
                double step = isSmallIncrementDecrement ? 0.03 : 1;
                double newPitch = playback.player.getPitch() + step;
                // Unlike the minus branch, the sum is set without truncation, so pitch 2.5 plus 1
                // gives 3.5.
                playback.setPitch((float) newPitch);
            }
        }
    }

}
