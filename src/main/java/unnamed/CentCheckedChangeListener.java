package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.R;

import kankan.wheel.widget.WheelView;

/**
 * The cent check box of the pitch picker: checked, the wheel counts cents (±1200), unchecked
 * semitones (±12). The choice is stored and the wheel, seek bar and buttons set up again.
 */
public final class CentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PitchPickerView view;
    public final SharedPreferences pref;
    public final SeekBar seekBar;
    public final TextView centText;
    public final TextView unitText;
    public final WheelView wheel;
    public final int kind;

    public CentCheckedChangeListener(PitchPickerView view, SharedPreferences pref, SeekBar seekBar, TextView centText,
            TextView unitText, WheelView wheel, int kind) {
        this.view = view;
        this.pref = pref;
        this.seekBar = seekBar;
        this.centText = centText;
        this.unitText = unitText;
        this.wheel = wheel;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        pref.edit().putBoolean(PitchPickerView.activityOf(view).getString(R.string.pref_key_pitch_picker_frequency_enabled), checked).commit();
        centText.setVisibility(checked ? View.VISIBLE : View.GONE);
        unitText.setVisibility(checked ? View.GONE : View.VISIBLE);
        view.initialized = false;
        view.initWheel();
        view.updateButtons();
    }
}
