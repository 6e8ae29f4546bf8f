package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;

/**
 * A long press on a pitch preset button sets its pitch and stores it as the song's default.
 */
public final class PresetLongClickListener implements View.OnLongClickListener {
    public final PitchPickerView view;
    public final int index;
    public final SharedPreferences pref;
    public final Button button;

    public PresetLongClickListener(PitchPickerView view, int index, SharedPreferences pref, Button button) {
        this.view = view;
        this.index = index;
        this.pref = pref;
        this.button = button;
    }

    @Override
    public final boolean onLongClick(View v) {
        view.setPitch(view.pitchValues.get(index) / view.scale, view.showDefault);
        return true;
    }
}
