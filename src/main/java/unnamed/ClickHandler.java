package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.SpeedAndPitchControlDialog;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;

/**
 * Click and long-click listener whose action depends on kind: 5 the loop-wait popup of the time
 * bar (pauses playback and hides the popup), 6 the long press of a controller button, 8 the effector
 * tab's reset, 12 and 15 the buttons of the compact pitch and speed controls, 16 the playlists' import.
 */
public final class ClickHandler implements View.OnClickListener, View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                PlaybackController.getInstance(AppContext.context).pausePlayback();
                fragment.hideLoopPopup();
                return;
            }
            case 6:
                onLongClick(view);
                return;
            case 8: {
                // The effector tab's reset: the chosen reverb preset back to its table values.
                EffectorFragment fragment = (EffectorFragment) target;
                // The media player engine has no reverb preset to reset.
                if (fragment.player.player.getReverbPreset() == null) {
                    return;
                }
                ReverbPreset preset = (ReverbPreset) ReverbPresets.presets.get(fragment.player.player.getReverbPreset().index).clone();
                if (preset.index == ReverbPresets.customPresetIndex) {
                    ReverbPresets.savePreset(preset);
                }
                fragment.player.setPlaybackListener(preset);
                fragment.refreshUi();
                return;
            }
            case 12: {
                // The expand button of the compact pitch picker opens the speed and pitch dialog
                // on its pitch page.
                SoundQualityDialog dialog = new SoundQualityDialog(PitchPickerView.activityOf((PitchPickerView) target), false);
                dialog.selectTab(SpeedAndPitchControlDialog.TAB_NAME.PITCH_SETTINGS);
                dialog.show();
                return;
            }
            case 15: {
                // The reset button of the compact speed control: back to normal speed.
                ((SpeedControlView) target).setWheelSpeed(100);
                return;
            }
            case 16: {
                // The playlist list's import button: choose a backup or an M3U list to import.
                PlaylistFragment fragment = (PlaylistFragment) target;
                new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity())
                        .setItems(new String[]{fragment.getString(2131886578), fragment.getString(2131886580)},
                                new jp.ne.telriro.ccice.evdafen.filer.FileOpenDialogListener(fragment))
                        .show();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (kind == 6) {
            return ((ControllerButton) target).onLongPress();
        }
        return false;
    }
}
