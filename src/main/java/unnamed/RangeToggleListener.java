package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

/**
 * The range check box of the speed control: checked, the wheel and seek bar span 0.25x to 4.00x,
 * unchecked 0.50x to 2.00x. The choice is stored and the control laid out again.
 */
public final class RangeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SpeedControlView view;
    public final SharedPreferences pref;
    public final SeekBar seekBar;
    public final TextView maxLabel;
    public final TextView minLabel;
    public final WheelView wheel;
    public final int kind;

    public RangeToggleListener(SpeedControlView view, SharedPreferences pref, SeekBar seekBar, TextView maxLabel,
            TextView minLabel, WheelView wheel, int kind) {
        this.view = view;
        this.pref = pref;
        this.seekBar = seekBar;
        this.maxLabel = maxLabel;
        this.minLabel = minLabel;
        this.wheel = wheel;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        pref.edit().putBoolean(SpeedControlView.activityOf(view).getString(2131886891), checked).commit();
        view.setupViews();
    }
}
