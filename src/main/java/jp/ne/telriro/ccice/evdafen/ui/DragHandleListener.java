/*
 * Turns wave-view drag and tap events into player changes: a handle of ordinal 0 or 1 moves the
 * loop start or end, ordinal 2 moves a mark, and a drag with no handle hides the swipe hint. While
 * dragging, a mark is written with false flags; on release it is written once more with true
 * flags.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.AudioWaveFragment;
import unnamed.PlayerViews;
import unnamed.Prefs;
import unnamed.OnWaveViewListener;

public final class DragHandleListener implements OnWaveViewListener {
  public final AudioWaveFragment viewHolder;
  public final PlaybackController player;

  public DragHandleListener(AudioWaveFragment viewHolder, PlaybackController player) {
    this.viewHolder = viewHolder;
    this.player = player;
  }

  @Override
  public void updateDragHandle(DragHandle handle, int newPositionMs) {
    AudioWaveFragment viewHolder = this.viewHolder;
    if (handle == null) {
      // A drag without a handle dismisses the swipe hint for good.
      PlayerViews views = viewHolder.binding;
      // Visibility 8 is View.GONE; checking it first means the preference is written only once,
      // not on every drag event.
      if (((TextView) views.swipeHintView).getVisibility() != 8) {
        ((TextView) views.swipeHintView).setVisibility(8);
        Prefs.setBoolean("PREF_OT_KEY_SHOW_SWIPE_TO_MOVE_HINT", false, true);
      }
      return;
    }

    switch (handle.type.ordinal()) {
      case 0:
        // Clamps the start to the range 0 to savedAbEnd - 1 so it stays before the end; e.g. with
        // end 5000, a drag to 6000 gives 4999 and a drag to -20 gives 0.
        int start = Math.max(0, Math.min(newPositionMs, this.player.savedAbEnd - 1));
        this.player.setLoopStart(start);
        ((WaveView) viewHolder.binding.waveView).setMHighLightStartProgress(start);
        this.player.updateLoopRangeAtCurrent();
        return;
      case 1:
        // Clamps the end between the current loop start and the track duration; e.g. with start
        // 1000, a drag to 500 gives 1000, and a drag past a 60000 duration gives 60000.
        int end = Math.max((int) this.player.getLoopStart(), Math.min(newPositionMs, this.player.getDuration()));
        this.player.setLoopEndMark(end);
        ((WaveView) viewHolder.binding.waveView).setMHighLightEndProgress(end);
        this.player.updateLoopRangeAtCurrent();
        return;
      case 2:
        Mark mark = handle.mark;
        // The new Mark copies every field of the old one except the position, which takes the
        // dragged value.
        this.player.markStore.updateMark(new Mark(mark.id, newPositionMs, mark.relativePosition, mark.type, mark.tag, mark.state, mark.followingRangeState), false, false);
        this.player.updateLoopRangeAtCurrent();
        return;
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public void commitDragHandle(DragHandle handle, int releasedPositionMs) {
    if (handle != null) {
      switch (handle.type.ordinal()) {
        // Only mark handles are written again on release; loop start and end were already set
        // during the drag.
        case 2:
          Mark mark = handle.mark;
          this.player.markStore.updateMark(new Mark(mark.id, releasedPositionMs, mark.relativePosition, mark.type, mark.tag, mark.state, mark.followingRangeState), true, true);
          return;
        default:
          return;
      }
    } else {
      PlayerViews views = this.viewHolder.binding;
      if (((TextView) views.swipeHintView).getVisibility() == 8) {
        return;
      }

      ((TextView) views.swipeHintView).setVisibility(8);
      Prefs.setBoolean("PREF_OT_KEY_SHOW_SWIPE_TO_MOVE_HINT", false, true);
    }
  }

  @Override
  public void onPositionChanged(int newPostion) {
    AudioWaveFragment viewHolder = this.viewHolder;
    // Stores the position in the fragment's pendingLoopMode, adds a default mark there with
    // argument 1, seeks to it, and lets the wave animate only while playback is active.
    viewHolder.pendingLoopMode = newPostion;
    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
    controller.markStore.addDefaultMark(newPostion, 1);
    controller.seekTo(newPostion);
    ((WaveView) viewHolder.binding.waveView).setShouldAutoAnimate(controller.isPlaybackActive());
  }

  /** A tap or a plain scroll on the wave seeks the player there. */
  @Override
  public void onProgressSelected(int positionMs) {
    this.player.seekTo(positionMs);
  }
}
