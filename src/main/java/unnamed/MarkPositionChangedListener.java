package unnamed;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;

/**
 * Told by the seek bar while a mark is dragged. seekOnDrag is whether the drag seeks the player
 * along (false for a mark at the loop end), and filePathAtDragStart the file loaded when it began.
 */
public class MarkPositionChangedListener implements MultiSeekBar.OnMarkPositionChangedListener {
    public MultiSeekBarFragment fragment;
    public boolean seekOnDrag;
    public String filePathAtDragStart = "";
}
