package unnamed;

import jp.ne.telriro.ccice.evdafen.ui.DragHandle;

/**
 * What the wave view reports to its page (AudioWaveFragment's DragHandleListener). Positions are
 * in milliseconds.
 */
public interface OnWaveViewListener {
    /** While a handle (or, with null, the wave itself) is dragged. */
    void updateDragHandle(DragHandle handle, int newPositionMs);

    /** The touch ended: a dragged handle is released at the position, or the wave was moved. */
    void commitDragHandle(DragHandle handle, int releasedPositionMs);

    /** A tap or a plain scroll chose this position. */
    void onProgressSelected(int positionMs);

    /** A long press at this position. */
    void onPositionChanged(int positionMs);
}
