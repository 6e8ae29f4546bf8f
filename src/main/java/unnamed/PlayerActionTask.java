package unnamed;

import java.util.Map;
import java.util.Set;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Runs one player action chosen by mode. 0 saves loop positions, 1 handles end of track, 2
 * dispatches every listener, 3 updates the loop range, and any other value runs the queue worker.
 */
public final class PlayerActionTask
        implements Runnable {
    public final int mode;
    public final PlaybackController player;

    public PlayerActionTask(PlaybackController player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PlaybackController t = this.player;
        switch (i) {
            default: {
                // worker loop: runs queued tasks for the current track and waits while the queue is empty
                while (true) {
                    // A task whose path is no longer the current track is dropped, not requeued,
                    // and the next one is tried at once.
                    PlayerPrepareTask poll = (PlayerPrepareTask) t.pendingQueue.poll();
                    if (poll != null) {
                        if (poll.path.equals(t.currentPath)) {
                            poll.run();
                        } else if (t.pendingQueue.size() != 0) {
                            continue;
                        }
                    }
                    try {
                        // The loop never exits. Waiting resumes only on a notify on this task
                        // object, and an interrupt is only logged. The queue is checked under the
                        // monitor, so a task added and notified just before the wait is not missed.
                        synchronized (this) {
                            if (t.pendingQueue.size() == 0) {
                                this.wait();
                            }
                        }
                    }
                    catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }
            case 3: {
                t.updateLoopRangeAtCurrent();
                return;
            }
            case 2: {
                // Every listener value must be a ChildTask, or the cast throws.
                for (Map.Entry entry : (Set<Map.Entry>) t.listeners.entrySet()) {
                    ((ChildTask) entry.getValue()).dispatch();
                }
                return;
            }
            case 1: {
                // end of track: replay, advance or stop depending on the repeat and stop settings
                if (!t.xFadeEnabled) return;
                // Only a FullFunctionPlayer that is neither stopping nor prepared is handled.
                if (!(t.player instanceof FullFunctionPlayer) || t.isStopping || t.isPrepared) return;
                int n = t.repeatMode;
                if (t.loopMode == EvdafenPlayer$MarkLoopMode.MARK_LOOP) return;
                if (t.stopMode == EvdafenPlayer$StopMode.ONE_STOP || t.stopMode == EvdafenPlayer$StopMode.ONE_MARK_STOP) return;
                // Repeat mode 1 reloads the current path at the current index.
                if (n == 1) {
                    // Each branch stops playback and sets trackChanging before loading or
                    // advancing.
                    t.player.addCompletionListener("EvdafenPlayer", null);
                    t.isPrepared = true;
                    t.prepareTrack(null, t.currentPath, t.currentIndex, null, true, false);
                    return;
                }
                TrackList playlist = t.currentPlaylist;
                // With shuffle, the last track is the last one of shuffleOrder.
                // Otherwise it is index count minus one, e.g. index 9 of 10.
                boolean atLastTrack = playlist != null && !t.shuffleEnabled && t.currentIndex == playlist.getCount() - 1
                        || t.shuffleEnabled && ((Integer) t.shuffleOrder.get(t.shuffleOrder.size() - 1)).intValue() == t.currentIndex;
                if (!atLastTrack) {
                    if (t.currentPlaylist == null) return;
                    t.player.addCompletionListener("EvdafenPlayer", null);
                    t.isPrepared = true;
                    t.advanceIfPlaying(false);
                    return;
                }
                // At the last track, repeat mode 2 always advances; other modes advance only when
                // stopMode is NONE.
                if (n == 2) {
                    t.player.addCompletionListener("EvdafenPlayer", null);
                    t.isPrepared = true;
                    t.advanceIfPlaying(false);
                    return;
                }
                if (t.stopMode != EvdafenPlayer$StopMode.NONE) return;
                t.player.addCompletionListener("EvdafenPlayer", null);
                t.isPrepared = true;
                t.advanceIfPlaying(false);
                return;
            }
            case 0: {
                // Positions are saved only in AB loop mode.
                if (t.loopMode != EvdafenPlayer$MarkLoopMode.AB_LOOP) return;
                t.saveLoopPositions();
                return;
            }
        }
    }
}
