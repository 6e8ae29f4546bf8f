package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$SilenceSeekMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.BooleanState;
import unnamed.ButtonStateCallback;
import unnamed.ControllerButton;
import unnamed.EvdafenActivity;
import unnamed.Prefs;
import unnamed.SettingsViewModel;
import unnamed.SilenceDetectionDialogFragment;
import unnamed.SilenceSeekTask;

/**
 * Base of the buttons that seek to a silence: the silence detection settings of the button
 * (NOISE_TOLERANCE, MIN_DURATION, OFFSET, SEEK_MODE extras), else the stored ones (with the
 * silence dialogs' defaults). The editor's parameter edit sets them in its dialog.
 */
public class SeekToSilentCommonButton extends ControllerButton {
    public int noiseTolerance;
    public float minDuration;
    public float offset;
    public int seekMode;

    public SeekToSilentCommonButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        onPress();
    }

    @Override
    public void onPress() {
        noiseTolerance = Integer.parseInt((String) extras.getOrDefault("NOISE_TOLERANCE", "" + Prefs.getIntByKey(-60, "PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE")));
        minDuration = Float.parseFloat((String) extras.getOrDefault("MIN_DURATION", "" + Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", 3f)));
        offset = Float.parseFloat((String) extras.getOrDefault("OFFSET", "" + Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", 0f)));
        seekMode = Integer.parseInt((String) extras.getOrDefault("SEEK_MODE", "" + Prefs.getIntByKey(0, "PREF_KEY_SILENCE_DETECTION_MODE")));
    }

    /** A tap seeks to the silence found in the playing file's waveform with these settings. */
    @Override
    public void onRelease() {
        new SilenceSeekTask(PlaybackController.getInstance(AppContext.context), (int) (offset * 1000), minDuration, noiseTolerance,
                isSeekToNext(), EvdafenPlayer$SilenceSeekMode.values()[seekMode]).run();
    }

    /**
     * The editor's parameter edit: the dialog opens on the button's values; its OK posts them on
     * SettingsViewModel.silenceSettings, which ButtonStateCallback kind 1 puts into the extras
     * before it runs the editor's callback. An earlier edit's observer is removed first.
     */
    @Override
    public void setCallback(Runnable callback) {
        this.callback = callback;
        BooleanState settings = new ViewModelProvider(host).get(SettingsViewModel.class).silenceSettings;
        settings.removeObservers(host);
        settings.setValue(null);
        settings.observe(host, new ButtonStateCallback(1, this, callback));
        Bundle args = new Bundle();
        args.putInt("PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE", noiseTolerance);
        args.putFloat("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", minDuration);
        args.putFloat("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", offset);
        args.putInt("PREF_KEY_SILENCE_DETECTION_MODE", seekMode);
        SilenceDetectionDialogFragment dialog = new SilenceDetectionDialogFragment();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "SilenceDetectionDialogFragment");
    }

    @Override
    public boolean isToPitch() {
        return true;
    }
}
