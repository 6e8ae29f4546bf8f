package unnamed;

import android.view.View;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

/**
 * A speed preset button: sets the speed it shows.
 */
public final class SpeedButtonClickListener implements View.OnClickListener {
    public final SpeedControlView view;
    public final ArrayList speeds;
    public final int index;
    public final WheelView wheel;

    public SpeedButtonClickListener(SpeedControlView view, ArrayList speeds, int index, WheelView wheel) {
        this.view = view;
        this.speeds = speeds;
        this.index = index;
        this.wheel = wheel;
    }

    @Override
    public final void onClick(View v) {
        float speed = (Float) speeds.get(index);
        // The wheel change applies the speed.
        view.setWheelSpeed((int) (speed * 100 + 0.5));
    }
}
