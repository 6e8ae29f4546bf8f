package unnamed;

import java.util.Map;
import java.util.Set;

import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Kind 19 finishes a pause once its fade-out has ended: the player pauses and the listeners hear
 * of it. A cancelled fade (playback started again meanwhile) pauses nothing.
 */
public final class ChildTaskHolder implements FullFunctionPlayer.FadeTask.FadeCallback {
    public final int kind;
    public final PlaybackController controller;

    public ChildTaskHolder(int kind, PlaybackController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onFadeFinished(FullFunctionPlayer.FadeTask task, boolean trackUnavailable, boolean cancelled) {
        if (cancelled) {
            return;
        }
        PlaybackController player = controller;
        player.player.pause();
        player.isStopping = false;
        player.autoPlayAfterPrepare = false;
        for (Map.Entry entry : (Set<Map.Entry>) player.listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onPause();
        }
        player.lastTrackPos = player.getCurrentPosition();
        player.playingLive.postValue(Boolean.FALSE);
    }
}
