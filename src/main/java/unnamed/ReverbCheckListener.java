package unnamed;

import android.widget.CompoundButton;

/**
 * The effector tab's reverb option boxes: kind 0 saves PREF_KEY_REVERB_LEGACY_MODE (read when
 * playback pauses), kind 1 PREF_KEY_AUTO_REVERB_LEVEL_ADJUSTMENT.
 */
public final class ReverbCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public ReverbCheckListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key = kind == 0 ? "PREF_KEY_REVERB_LEGACY_MODE" : "PREF_KEY_AUTO_REVERB_LEVEL_ADJUSTMENT";
        Prefs.setBoolean(key, isChecked, true);
    }
}
