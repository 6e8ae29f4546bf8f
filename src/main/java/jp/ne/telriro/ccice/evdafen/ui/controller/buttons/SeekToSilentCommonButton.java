package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$SilenceSeekMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.ControllerButton;
import unnamed.EvdafenActivity;
import unnamed.Prefs;
import unnamed.SilenceSeekTask;

/**
 * Base of the buttons that seek to a silence: the silence detection settings of the button
 * (NOISE_TOLERANCE, MIN_DURATION, OFFSET, SEEK_MODE extras), else the stored ones.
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
        noiseTolerance = Integer.parseInt((String) extras.getOrDefault("NOISE_TOLERANCE", "" + Prefs.getIntByKey(0, "PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE")));
        minDuration = Float.parseFloat((String) extras.getOrDefault("MIN_DURATION", "" + Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", 0f)));
        offset = Float.parseFloat((String) extras.getOrDefault("OFFSET", "" + Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", 0f)));
        seekMode = Integer.parseInt((String) extras.getOrDefault("SEEK_MODE", "" + Prefs.getIntByKey(0, "PREF_KEY_SILENCE_DETECTION_MODE")));
    }

    /** A tap seeks to the silence found in the playing file's waveform with these settings. */
    @Override
    public void onRelease() {
        new SilenceSeekTask(PlaybackController.getInstance(AppContext.context), (int) (offset * 1000), minDuration, noiseTolerance,
                isSeekToNext(), EvdafenPlayer$SilenceSeekMode.values()[seekMode]).run();
    }

    @Override
    public boolean isToPitch() {
        return true;
    }
}
