package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;

/**
 * A listener that PlaybackController keeps under a name and tells of every change. Each callback
 * does nothing unless a listener overrides it.
 */
public abstract class ChildTask {
    public void onAttach(PlaybackController player) {
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onAbRangeChanged(int start, int end) {
    }

    public void onMarkChanged(Mark mark) {
    }

    /** The store added these marks (MarkStore.notifyAdded). */
    public void onMarksAdded(java.util.ArrayList marks) {
    }

    /** The store removed these marks (MarkStore.notifyRemoved). */
    public void onMarksRemoved(java.util.ArrayList marks) {
    }

    /** The player built the loaded file's MarkStore (PlayerPrepareTask). */
    public void onMarksLoaded() {
    }

    /** Marks of the store were edited (MarkStore.notifyChanged). */
    public void onMarksChanged() {
    }

    public void onEffectorChanged(PlayerState state) {
    }

    public void onEffectsChanged() {
    }

    public void onSeek(int position) {
    }

    public void onMarkJump(Mark mark) {
    }

    public void onTrackChanged(PlaybackController player) {
    }

    public void onRepeatModeChanged(PlaybackController player) {
    }

    public void onLoopModeChanged(PlaybackController player) {
    }

    public void onPitchChanged(PlaybackController player) {
    }

    public void onShuffleChanged(boolean enabled) {
    }

    public void onSpeedChanged(PlaybackController player) {
    }

    public void onStopModeChanged() {
    }

    public void dispatch() {
    }

    public void onPlayerPrepared(PlaybackController player) {
    }

    public void onPlayerPrepareFailed() {
    }
}
