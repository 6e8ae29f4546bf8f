/*
 * One selection listener serves several spinners. The int type, fixed at construction, picks the
 * handler, and target is cast to what that handler expects. Type A keeps a DropDownPreference in
 * step with the chosen entry. Type B applies a reverb preset to an EffectorFragment's player and
 * slider. Any other type reaches an empty handler. The onNothingSelected handlers for A, B and C
 * all do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    public final int type;
    public final Object target;

    public SpinnerItemListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        switch (type) {
            case A:
                ignoreSelectionA(parent);
                break;
            case B:
                ignoreSelectionB(parent);
                break;
            case C:
                ignoreSelectionC(parent);
                break;
        }
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (type) {
            case A:
                handleSelectionA(parent, view, position, id);
                break;
            case B:
                handleSelectionB(parent, view, position, id);
                break;
            default:
                handleSelectionC(parent, view, position, id);
                break;
        }
    }

    private void ignoreSelectionA(AdapterView parent) {

    }

    private void ignoreSelectionB(AdapterView parent) {

    }

    private void ignoreSelectionC(AdapterView parent) {

    }

    private void handleSelectionA(AdapterView parent, View view, int position, long id) {
        DropDownPreference self = (DropDownPreference) target;
        // Negative positions such as -1 for no selection are ignored.
        if (position < 0) {
            return;
        }
        String value = self.getEntryValues()[position].toString();
        // The value is stored only if it differs from the current one and the change listener
        // accepts it.
        if (!value.equals(self.getValue())) {
            if (self.callChangeListener(value)) {
                self.setValue(value);
            }
        }
    }

    private void handleSelectionB(AdapterView parent, View view, int position, long id) {
        EffectorFragment self = (EffectorFragment) target;
        // Clone so the stored preset stays unchanged
        ReverbPreset preset = (ReverbPreset) ((ReverbPreset) ReverbPresets.presets.get(position)).clone();
        // For the custom slot, saved values are loaded into the clone. If the stored density is
        // unset (-1), the density of preset 0 is used instead.
        if (position == ReverbPresets.customPresetIndex) {
            ReverbPresets.loadPreset(preset);
            int density = Prefs.getIntByKey(-1, "REVERB_DENSITY");
            if (density == -1) {
                preset.density = ((ReverbPreset) ReverbPresets.presets.get(0)).density;
            }
        }
        self.player.setPlaybackListener(preset);
        // The slider is offset by 3000, so a reverb level of -3000 maps to progress 0.
        self.reverbBar.setProgress(preset.reverbLevel + 3000);
        self.refreshUi();
    }

    private void handleSelectionC(AdapterView parent, View view, int position, long id) {
        // Type C (appcompat's drop-down popup, package-private internals) moved to
        // SpinnerItemListenerLibraryCases; the program builds type B only.
    }

    /**
     * In onItemSelected, a type other than A or B goes to the C handler.
     */
    private static final int A = 0;
    private static final int B = 1;
    private static final int C = 2;
}
