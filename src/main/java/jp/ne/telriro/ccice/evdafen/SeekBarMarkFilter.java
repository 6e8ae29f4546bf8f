package jp.ne.telriro.ccice.evdafen;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

import unnamed.MarkFilter;

/**
 * The marks that a seek bar draws: every mark but the head mark (type 3).
 */
public class SeekBarMarkFilter implements MarkFilter {
    public final MultiSeekBar seekBar;

    public SeekBarMarkFilter(MultiSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean matches(Mark mark) {
        return mark.type != 3;
    }
}
