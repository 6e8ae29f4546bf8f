package unnamed;

import android.widget.SeekBar;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Keeps a picker's seek bar on its wheel's item. Kind 1 (the speed wheel) also sets the speed the
 * item shows, unless the wheel is being set from the player; kind 0 (the pitch wheel) leaves the
 * pitch to the scroll listener.
 */
public final class WheelChangedHandler implements OnWheelChangedListener {
    public final Object view;
    public final SeekBar seekBar;
    public final int kind;

    public WheelChangedHandler(Object view, SeekBar seekBar, int kind) {
        this.view = view;
        this.seekBar = seekBar;
        this.kind = kind;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (kind == 1) {
            SpeedControlView speedView = (SpeedControlView) view;
            seekBar.setProgress(newValue);
            if (!speedView.updatingWheel) {
                speedView.applySpeed((newValue + speedView.speedOffset) / 100.0, true);
            }
            return;
        }
        if (!((PitchPickerView) view).isCompact) {
            seekBar.setProgress(newValue);
        }
    }
}
