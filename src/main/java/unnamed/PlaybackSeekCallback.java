/*
 * A media session callback that turns transport controls into intents for PlayerCommandHandler,
 * sent through AudioPlaybackService. Seek-style buttons are deferred by delayMillis through
 * DelayedRunnable. Media button events record a timestamp that isRecentlyHandled reads.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;

public final class PlaybackSeekCallback extends SessionCallbackBase {
    public long lastSeekTime;
    public long delayMillis;

    @Override
    public final void onCommand(final String command) {
        // Every other custom command is ignored.
        if (command.equals("example.evdafen.ACTION_FORWARD_SEEK") || command.equals("example.evdafen.ACTION_BACKWARD_SEEK")) {
            AudioPlaybackService.sendCommand(new Intent(AppContext.context, PlayerCommandHandler.class).setAction(command));
        }
    }

    @Override
    public final boolean onMediaButtonEvent(final Intent intent) {
        // Events that AudioPlaybackService cannot handle are reported as consumed and never reach
        // the superclass.
        if (!AudioPlaybackService.canHandle(intent)) {
            return true;
        }
        intent.getAction();
        lastSeekTime = System.currentTimeMillis();
        MediaButtonEvents.handle(intent);
        return super.onMediaButtonEvent(intent);
    }

    @Override
    public final void onFastForward() {
        // Code 1 marks fast forward, and rewind, skip forward and skip backward use 2, 3 and 0.
        // new Handler() binds to the calling thread's Looper.
        new Handler().postDelayed(new DelayedRunnable(this, 1), delayMillis);
    }

    @Override
    public final void onRewind() {
        new Handler().postDelayed(new DelayedRunnable(this, 2), delayMillis);
    }

    @Override
    public final void onSeekTo(final long n) {
        final Intent action = new Intent(AppContext.context, PlayerCommandHandler.class).setAction("example.evdafen.ACTION_SEEK");
        // The seek position is narrowed to int before it is sent.
        action.putExtra("EXTRA_SEEKTO", (int)n);
        AudioPlaybackService.sendCommand(action);
    }

    @Override
    public final void onSkipForward() {
        new Handler().postDelayed(new DelayedRunnable(this, 3), delayMillis);
    }

    @Override
    public final void onSkipBackward() {
        new Handler().postDelayed(new DelayedRunnable(this, 0), delayMillis);
    }

    public final boolean isRecentlyHandled() {
        // True within one second of the last handled button event. For example, an event handled
        // at 5000 ms and a check at 5800 ms gives 800 < 1000, so true.
        return System.currentTimeMillis() - lastSeekTime < 1000L;
    }
}
