package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;

import kankan.wheel.widget.WheelView;

/**
 * A pitch preset button: sets the pitch it shows.
 */
public final class PresetClickListener implements View.OnClickListener {
    public final PitchPickerView view;
    public final int index;
    public final WheelView wheel;

    public PresetClickListener(PitchPickerView view, int index, WheelView wheel) {
        this.view = view;
        this.index = index;
        this.wheel = wheel;
    }

    @Override
    public final void onClick(View v) {
        float pitch = view.pitchValues.get(index) / view.scale;
        view.setPitch(pitch, false);
        view.scrollWheelTo(wheel, pitch);
    }
}
