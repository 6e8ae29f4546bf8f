/*
 * Receives MultiSeekBar progress changes, flagged when the user made them, plus the start and stop
 * of a touch drag.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;

public interface MultiSeekBarListener {
    void onProgressChanged(MultiSeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch();

    void onStopTrackingTouch();
}
