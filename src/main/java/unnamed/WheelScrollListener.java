package unnamed;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Acts when a wheel comes to rest: the pitch wheel sets the pitch it shows; the loop speed-up
 * wheels store their value (1 the speed change per loop, 2 the speed of the first loop, 3 the loop
 * count before speeding up). Kind 0 does nothing.
 */
public final class WheelScrollListener implements OnWheelScrollListener {
    public final int kind;
    public final PitchPickerView pitchView;

    public WheelScrollListener(int kind) {
        this.kind = kind;
        this.pitchView = null;
    }

    public WheelScrollListener(PitchPickerView pitchView) {
        this.kind = -1;
        this.pitchView = pitchView;
    }

    @Override
    public final void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        int value = wheel.getCurrentItem();
        if (wheel.getViewAdapter() instanceof WheelNumberAdapter) {
            value += ((WheelNumberAdapter) wheel.getViewAdapter()).minValue;
        }
        switch (kind) {
            case -1:
                pitchView.setPitch(value / pitchView.scale, true);
                return;
            case 1:
                Prefs.setFloat("PREF_KEY_SPEED_OFFSET_AT_LOOP_END", value / 100.0f);
                return;
            case 2:
                Prefs.setFloat("PREF_KEY_SPEED_IN_FIRST_LOOP", value / 100.0f);
                return;
            case 3:
                Prefs.setIntByKey(value, "PREF_KEY_LOOP_COUNT_THRESHOLD_FOR_SPEED_UP");
                return;
            default:
                return;
        }
    }
}
