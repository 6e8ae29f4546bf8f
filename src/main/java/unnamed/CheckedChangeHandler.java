/*
 * Routes a CompoundButton's check change to one of several reactions, picked by kind: preference
 * updates, equalizer on/off, vocal remover, multi-line tag input and speed-at-loop-end. Target
 * must be the type that kind casts to. Kinds 0 and 7 and the default first ask the preference's
 * change listener and, if it refuses, flip the button back so the screen matches the stored value.
 * The other kinds write through Prefs or the PlaybackController singleton. Two of them show a
 * purchase dialog to non-premium users, at most once per flag.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;
import app.billing.Purchase;

// Shared check-change listener; "kind" selects how "target" reacts.
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) obj;
                // callChangeListener lets the preference veto the new value; on refusal the button
                // is set back to !z so it shows the state that is still stored.
                if (checkBoxPreference.callChangeListener(Boolean.valueOf(z))) {
                    checkBoxPreference.setChecked(z);
                    return;
                } else {
                    compoundButton.setChecked(!z);
                    return;
                }
            // Kind 1 (the other version's export options) is in CheckedChangeHandlerLibraryCases.
            case 2:
                // Disabling remembers the selected preset and applies a state that carries only
                // the saved preamp gain; enabling restores the remembered preset.
                EqualizerFragment fragment = (EqualizerFragment) obj;
                if (z) {
                    // The stored id defaults to -1, and only a positive id triggers a restore, so
                    // with no remembered preset the current state is kept.
                    long lastPreset = Prefs.getLong2(-1L, "PREF_KEY_LAST_SELECTED_EQ_PRESET_WHEN_DISABLED");
                    if (lastPreset > 0) {
                        PlayerState findPreset = new CompositeCallback(7).findParameterById(lastPreset);
                        fragment.player.restoreEqualizerState(findPreset);
                    }
                } else {
                    PlayerState currentState = fragment.player.effectorState;
                    long lastSelectedPresetId = currentState.id;
                    // The id is stored before the state is replaced below, so the next enable can
                    // find this preset again.
                    Prefs.setLong(lastSelectedPresetId, "PREF_KEY_LAST_SELECTED_EQ_PRESET_WHEN_DISABLED");
                    PlayerState playerState = fragment.player.effectorState;
                    // An edited state that is not new is saved before it is overwritten below.
                    if (playerState.modified && !playerState.isUnnamed()) {
                        PlaybackController.getInstance(AppContext.context).saveEffectorState(fragment.player.effectorState);
                    }

                    // While disabled, only the last preamp gain is applied.
                    PlayerState disabledState = new PlayerState();
                    // Gain falls back to 1.0 when none was stored.
                    disabledState.preampGain = Prefs.getFloat2("last_set_preamp_gain_in_id0", 1.0f);
                    fragment.player.restoreEqualizerState(disabledState);
                }

                // Runs in both directions, after the state above has been set up.
                fragment.player.setEqualizerEnabled(true, z);
                fragment.applyEnabledState(z);
                // For non-premium users the prompt appears on the first enable only; the static
                // flag keeps it from repeating while the class stays loaded.
                if (z
                        && !AdsGate.isPremium()
                        && !EqualizerFragment.sEffectorEnabled) {
                    Purchase.showPurchaseDialog(fragment.getActivity(), fragment.getString(2131887162), new ActionCallback(1, this), "Equalizer");
                    EqualizerFragment.sEffectorEnabled = true;
                }
                return;
            case 3:
                // Any check change, on or off, writes false to the preference keyed by this string
                // resource.
                Prefs.setBoolean(((jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment) obj).getString(2131886896), false, true);
                return;
            case 4:
                ExportMainActivity activity = (ExportMainActivity) obj;
                // The controller follows z in both directions; a FullFunctionPlayer is also told
                // directly, but only when enabling.
                PlaybackController.getInstance(AppContext.context).setVocalRemover(z);
                if (z) {
                    BasePlayer player = PlaybackController.getInstance(AppContext.context).player;
                    if (player instanceof FullFunctionPlayer) {
                        ((FullFunctionPlayer) player).setVocalRemover(true);
                    }
                    // Shown at most once per activity instance, tracked by
                    // vocalRemoverPromptShown.
                    if (!AdsGate.isPremium() && !activity.vocalRemoverPromptShown) {
                        Purchase.showPurchaseDialog(activity, activity.getString(2131887162), null, "VocalRemover");
                        activity.vocalRemoverPromptShown = true;
                    }
                }
                return;
            case 5:
                // Stores the choice, then makes the EditText multi-line when checked and
                // single-line when unchecked.
                Prefs.setBoolean("enableMarkTagMultiLine", z, true);
                ((EditText) obj).setSingleLine(z ? false : true);
                return;
            case 6:
                // Stores the choice, then refreshes the speed view's control visibility, passing
                // false.
                PlaybackController.getInstance(AppContext.context).setChangeSpeedAtLoopEnd(z);
                ((SpeedControlView) obj).updateControlsVisibility(false);
                return;
            case 7:
                // Same veto-and-revert rule as kind 0, applied to a SwitchPreference.
                SwitchPreference switchPreference = (SwitchPreference) obj;
                if (switchPreference.callChangeListener(Boolean.valueOf(z))) {
                    switchPreference.setChecked(z);
                    return;
                } else {
                    compoundButton.setChecked(!z);
                    return;
                }
            default:
                // Any kind without its own case lands here, so target must then be a
                // SwitchPreferenceCompat.
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) obj;
                if (switchPreferenceCompat.callChangeListener(Boolean.valueOf(z))) {
                    switchPreferenceCompat.setChecked(z);
                    return;
                } else {
                    compoundButton.setChecked(!z);
                    return;
                }
        }
    }
}
