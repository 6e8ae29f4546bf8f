/*
 * A controller button that selects one reverb preset by its index in ReverbPresets.presets. The
 * constructor calls onPress, which reads the "REVERB_PRESET_ID" extra into reverbPresetIndex and
 * picks a layout. selectedPreset turns that index into a preset object, and getValueText,
 * isAvailable and onRelease all go through it. isAvailable and onRelease compare the player's
 * current reverb preset index with the selected one. setCallback shows a dialog listing every
 * preset, with listeners bound to this button.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Intent;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;
import jp.ne.telriro.ccice.evdafen.ui.EqualizerFragmentActivity;

import unnamed.AppContext;
import androidx.appcompat.app.AlertDialog;
import unnamed.EvdafenActivity;
import unnamed.ControllerButton;
import unnamed.PresetLabelFunction;
import unnamed.ReverbPreset;
import unnamed.ReverbPresetClickListener;
import unnamed.ReverbToggleCallback;

public class ToggleReverbButton extends ControllerButton {

    /**
     * Index into ReverbPresets.presets, or -1 when the extra is missing or not a number.
     */
    public int reverbPresetIndex;
    public final PlaybackController player;

    public ToggleReverbButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerRightPadding);

        // onPress runs here, before player is assigned; its path (parsing extras and calling
        // selectedPreset) does not touch player.
        onPress();

        icon = host.getDrawable(2131230860);
        description = "ToggleReverbButton";
        player = PlaybackController.getInstance(AppContext.app);
        // Both observers share one class and are told apart by the mode argument, 0 for
        // effectorLive and 1 for reverbLive.
        player.effectorLive.observe(host, new ReverbToggleCallback(this, 0));
        player.reverbLive.observe(host, new ReverbToggleCallback(this, 1));
    }

    // Returns a copy of the configured preset, or null when the index is out of range
    public ReverbPreset selectedPreset() {
        if (reverbPresetIndex >= 0 && reverbPresetIndex < ReverbPresets.presets.size()) {
            ReverbPreset preset = (ReverbPreset) ((ReverbPreset) ReverbPresets.presets.get(reverbPresetIndex)).clone();
            // For the custom slot, loadPreset fills the clone, not the list entry itself.
            if (reverbPresetIndex == ReverbPresets.customPresetIndex) {
                ReverbPresets.loadPreset(preset);
            }
            return preset;
        }
        return null;
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886510);
    }

    @Override
    public String getValueText() {
        ReverbPreset preset = selectedPreset();
        // An unset or out-of-range index gives a blank value text instead of null.
        return preset != null ? preset.name : "";
    }

    @Override
    public String getSubtitle() {
        return AppContext.app.getString(2131886511);
    }

    @Override
    public boolean isAvailable() {
        // This layout is set by onPress only when a valid preset exists. In that case the button
        // is on only if the player's current reverb index matches: selected 2 with the player on 2
        // gives true, and with the player on 0 gives false.
        if (layoutResId == 2131492964) {
            ReverbPreset preset = selectedPreset();
            if (!PlaybackController.getInstance(AppContext.app).isFullFunctionActive() || preset == null || player.player.getReverbPreset().index != preset.index) {
                return false;
            }
        } else {
            if (!PlaybackController.getInstance(AppContext.app).isFullFunctionActive()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public void onPress() {
        // A null or non-numeric id makes parseInt throw, and the catch sets both the field and the
        // local to -1.
        String presetId = (String) extras.get("REVERB_PRESET_ID");
        int presetIndex = -1;
        try {
            presetIndex = Integer.parseInt(presetId);
            reverbPresetIndex = presetIndex;
        } catch (Exception e) {
            reverbPresetIndex = -1;
            presetIndex = reverbPresetIndex;
        }
        // The first layout needs a valid preset: -1, or an index at or past the list size, takes
        // the second layout.
        if (presetIndex >= 0 && selectedPreset() != null) {
            layoutResId = 2131492964;
        } else {
            layoutResId = 2131492965;
        }
    }

    @Override
    public void onRelease() {
        final ReverbPreset preset = selectedPreset();
        // When full function is off, the preset is applied if there is one, and the flag is then
        // set to true.
        if (!player.isFullFunctionActive()) {
            if (preset != null) {
                player.setPlaybackListener(preset);
            }
            player.setXFadeFlag(true);
        } else {
            // When full function is on, pressing the preset that is already active, or having no
            // preset, sets the flag to false instead of reapplying the preset.
            if (preset == null || player.player.getReverbPreset().index == preset.index) {
                PlaybackController controller = PlaybackController.getInstance(AppContext.app);
                controller.setXFadeFlag(false);
            } else {
                player.setPlaybackListener(preset);
            }
        }
        hideMenu();
    }

    @Override
    public boolean onLongPress() {
        Intent intent = new Intent(host, EqualizerFragmentActivity.class);
        // Opens the equalizer screen at page 1 rather than changing the preset.
        intent.putExtra("EXTRA_INITIAL_PAGE", 1);
        host.startActivity(intent);
        return true;
    }

    @Override
    public boolean isToPitch() {
        return true;
    }

    @Override
    public void setCallback(final Runnable changeCallback) {
        callback = changeCallback;

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        // Labels are built in list order, the same order reverbPresetIndex indexes into.
        final String[] items = (String[]) ReverbPresets.presets.stream().map(new PresetLabelFunction(13)).toArray(String[]::new);
        builder.setItems(items, new ReverbPresetClickListener(this, 0));

        builder.setNeutralButton(2131886378, new ReverbPresetClickListener(this, 1));

        builder.show();
    }
}
