package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * A long press on a speed preset button stores the speed now set in that preset.
 */
public final class SpeedButtonLongClickListener implements View.OnLongClickListener {
    public final SpeedControlView view;
    public final ArrayList speeds;
    public final int index;
    public final SharedPreferences pref;
    public final Button button;

    public SpeedButtonLongClickListener(SpeedControlView view, ArrayList speeds, int index, SharedPreferences pref, Button button) {
        this.view = view;
        this.speeds = speeds;
        this.index = index;
        this.pref = pref;
        this.button = button;
    }

    @Override
    public final boolean onLongClick(View v) {
        float speed = (float) view.getCurrentWheelSpeed();
        speeds.set(index, speed);
        pref.edit().putFloat("speed_button_" + index, speed).commit();
        button.setText(String.format("%1.2fx", speed));
        return true;
    }
}
