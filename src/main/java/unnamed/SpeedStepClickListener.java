package unnamed;

import android.view.View;
import android.widget.SeekBar;

import kankan.wheel.widget.WheelView;

/**
 * The step buttons of the speed control: kind 1 raises the speed by 0.01x, kind 0 lowers it.
 */
public final class SpeedStepClickListener implements View.OnClickListener {
    public final SpeedControlView view;
    public final SeekBar seekBar;
    public final WheelView wheel;
    public final int kind;

    public SpeedStepClickListener(SpeedControlView view, SeekBar seekBar, WheelView wheel, int kind) {
        this.view = view;
        this.seekBar = seekBar;
        this.wheel = wheel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        wheel.setCurrentItem(wheel.getCurrentItem() + (kind == 1 ? 1 : -1));
    }
}
