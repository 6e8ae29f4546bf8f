package unnamed;

import android.widget.SeekBar;

/**
 * The equalizer page's seek bars. Kind 0: the master bar, progress = sqrt(gain) * MAX_PROGRESS / 2
 * (50 is gain 1.0); kind 1: a band bar (its tag the band index), progress 50 + 50 * gain / 10.
 * Only the user's moves reach the player.
 */
public final class EqualizerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment owner;
    public final int kind;

    public EqualizerSeekListener(EqualizerFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (kind == 0) {
            double root = 2.0 * progress / EqualizerFragment.MAX_PROGRESS;
            owner.player.setPreampGain(root * root);
        } else {
            int band = (Integer) seekBar.getTag();
            owner.player.setEqualizerBand(band, (progress - 50) / 50.0 * 10.0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
