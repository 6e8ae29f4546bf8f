package unnamed;

import android.view.View;
import android.widget.SeekBar;

import kankan.wheel.widget.WheelView;

/**
 * Two buttons of the speed control: kind 1 goes back to normal speed (1.0x), kind 0 keeps the speed
 * the wheel shows and stores it for the song.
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
        if (kind == 1) {
            view.setWheelSpeed(100);
        } else {
            view.applySpeed(view.getCurrentWheelSpeed(), true);
        }
    }
}
