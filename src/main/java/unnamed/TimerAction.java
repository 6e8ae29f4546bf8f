/*
 * A TimerTask that does one of four jobs, chosen by kind, on the Timer's thread. Kind 0 idles the
 * audio service when nothing is playing, kind 1 polls the media engine for pause requests and loop
 * ends, kind 2 ends the sleep timer, and any other kind posts work to a sleep-timer dialog's UI
 * thread. The target must be of the type its kind casts to, or run throws ClassCastException.
 */
package unnamed;

import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.Map;
import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class TimerAction extends TimerTask {

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AudioPlaybackService service = (AudioPlaybackService) target;
                PlaybackController playerLocal =
                        PlaybackController.getInstance(AppContext.context);
                // Only a stopped player counts as idle; the static idleStartTime is recorded
                // before the service is told and audio focus is given up.
                if (!playerLocal.isPlaybackActive()) {
                    AudioPlaybackService.idleStartTime = System.currentTimeMillis();
                    service.onIdle(true);
                    playerLocal.abandonAudioFocus();
                }
                break;
            }
            case 1: {
                MediaPlayerEngine audioPlayer = (MediaPlayerEngine) target;
                // The polling chain goes on only through the scheduleCheck calls below, made while
                // playing and not pausing; a pause request, a stopped player or a null mediaPlayer
                // ends it.
                audioPlayer.checkPosition();
                MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    if (audioPlayer.pauseRequested) {
                        mediaPlayer.pause();
                        PlayerCallbacks listener = audioPlayer.listener;
                        // The listener is cast to PlaybackController, so any other kind of
                        // PlayerCallbacks here would throw.
                        if (listener != null) {
                            ((PlaybackController) listener).onPlayerPaused();
                        }
                    } else if (mediaPlayer.isPlaying() && audioPlayer.loopEnabled) {
                        // jump back to the loop start once playback is within 100 ms of the loop end
                        if (audioPlayer.mediaPlayer.getCurrentPosition() < audioPlayer.loopEnd - 100) {
                            audioPlayer.scheduleCheck();
                        } else {
                            // Example: with loopEnd 10000, a position of 9899 only reschedules
                            // above, while 9900 reaches this seek.
                            int loopStart = audioPlayer.loopStart;
                            audioPlayer.mediaPlayer.seekTo(loopStart);
                            // Each non-null callback in loopCallbacks runs on this timer thread,
                            // after the seek.
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) audioPlayer.loopCallbacks).entrySet()) {
                                String key = (String) entry.getKey();
                                Runnable value = (Runnable) entry.getValue();
                                if (value != null) {
                                    value.run();
                                }
                            }
                            audioPlayer.scheduleCheck();
                        }
                    } else if (mediaPlayer.isPlaying()) {
                        audioPlayer.scheduleCheck();
                    }
                }
                break;
            }
            case 2: {
                PlaybackController playerLocal = (PlaybackController) target;
                if (playerLocal.timerPlaysLastSongToEnd) {
                    // while playing, a mark loop that never ends stops now; otherwise the stop waits
                    // for the end of the track
                    if (playerLocal.isPlaybackActive()) {
                        // A loop that repeats does not pause here; the stop is deferred through
                        // sleepTimerFinished.
                        if (playerLocal.loopMode != EvdafenPlayer$MarkLoopMode.NONE
                                && !playerLocal.loopController.isRepeating()) {
                            playerLocal.pausePlayback();
                        } else {
                            playerLocal.sleepTimerFinished = true;
                        }
                    }
                } else {
                    // Without timerPlaysLastSongToEnd, playback pauses at once whatever the loop
                    // state.
                    playerLocal.pausePlayback();
                }
                // Set on every path, including a deferred stop, and then the value of
                // hasActiveSleepTimer() is posted to sleepLive.
                playerLocal.sleepTimerExpired = true;
                playerLocal.sleepLive.postValue(playerLocal.hasActiveSleepTimer());
                break;
            }
            default: {
                // Views may only be touched on the UI thread, so the work is handed to the
                // activity's UI thread; it is dropped if the fragment is detached.
                Fragment fragment = (SleepTimerDialogFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new UiAction(21, this));
                }
            }
        }
    }

    /**
     * Held as an Object; run casts it to the type its kind needs.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a target that does not match the kind fails only when run casts
     * it.
     */
    public TimerAction(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
