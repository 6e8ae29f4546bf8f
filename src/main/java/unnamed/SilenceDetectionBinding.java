package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

import kankan.wheel.widget.WheelView;

/**
 * The views of SilenceDetectionDialogFragment's layout (dialog_silence_detection_settings), in the
 * order the fragment passes them: root, start button, post-process action spinner, toolbar, and the
 * start offset, minimum length and noise tolerance wheels.
 */
public final class SilenceDetectionBinding {
    public final LinearLayout root;
    public final Button button;
    public final CustomSpinner modeSpinner;
    public final Toolbar toolbar;
    public final WheelView startOffsetWheel;
    public final WheelView minimumDurationWheel;
    public final WheelView noiseToleranceWheel;

    public SilenceDetectionBinding(LinearLayout root, Button button, CustomSpinner modeSpinner, Toolbar toolbar,
            WheelView startOffsetWheel, WheelView minimumDurationWheel, WheelView noiseToleranceWheel) {
        this.root = root;
        this.button = button;
        this.modeSpinner = modeSpinner;
        this.toolbar = toolbar;
        this.startOffsetWheel = startOffsetWheel;
        this.minimumDurationWheel = minimumDurationWheel;
        this.noiseToleranceWheel = noiseToleranceWheel;
    }
}
