package app.evdafen.controls;

import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.mark.Mark;

/**
 * The range check box of a mark on the seek bar: checking it turns on the range that follows the
 * mark (followingRangeState 1), and the change is stored.
 */
public class MarkFollowingRangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MultiSeekBar seekBar;
    public final Mark mark;

    public MarkFollowingRangeListener(MultiSeekBar seekBar, Mark mark) {
        this.seekBar = seekBar;
        this.mark = mark;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        mark.followingRangeState = checked ? 1 : 0;
        if (seekBar.markAndRanges != null) {
            seekBar.markAndRanges.updateMark(mark, true, true);
        }
    }
}
