package unnamed;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;

/**
 * Ties a long press on a mark of the seek bar to its fragment, which opens the mark editor.
 */
public class SeekBarLongDownListener implements MultiSeekBar.OnLongDownListener {
    public final MultiSeekBarFragment fragment;

    public SeekBarLongDownListener(MultiSeekBarFragment fragment) {
        this.fragment = fragment;
    }
}
