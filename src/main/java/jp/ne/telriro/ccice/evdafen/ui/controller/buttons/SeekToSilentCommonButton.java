package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.ControllerButton;
import unnamed.EvdafenActivity;
import unnamed.Prefs;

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

    @Override
    public boolean isToPitch() {
        return true;
    }
}
