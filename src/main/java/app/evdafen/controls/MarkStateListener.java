package app.evdafen.controls;

import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.mark.Mark;

/**
 * The check box of a mark on the seek bar: it enables or disables the mark (state 1 or 0), and
 * the change is stored.
 */
public class MarkStateListener implements CompoundButton.OnCheckedChangeListener {
    public final MultiSeekBar seekBar;
    public final Mark mark;

    public MarkStateListener(MultiSeekBar seekBar, Mark mark) {
        this.seekBar = seekBar;
        this.mark = mark;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        mark.state = checked ? 1 : 0;
        if (seekBar.markAndRanges != null) {
            seekBar.markAndRanges.updateMark(mark, true, true);
        }
    }
}
