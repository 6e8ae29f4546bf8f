package unnamed;

import android.widget.CheckBox;
import android.widget.FrameLayout;

import jp.ne.telriro.ccice.evdafen.ui.SingleWheelNumberInputView;

/**
 * The views of the loop speed-up dialog: its root, the "use the first-loop speed" check box and
 * the three number wheels (first-loop speed, loops per step, speed step).
 */
public final class BrowserConfig {
    public final FrameLayout rootLayout;
    public final CheckBox checkBox;
    public final SingleWheelNumberInputView initialWheel;
    public final SingleWheelNumberInputView thresholdWheel;
    public final SingleWheelNumberInputView offsetWheel;

    public BrowserConfig(FrameLayout rootLayout, CheckBox checkBox, SingleWheelNumberInputView initialWheel,
            SingleWheelNumberInputView thresholdWheel, SingleWheelNumberInputView offsetWheel) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.initialWheel = initialWheel;
        this.thresholdWheel = thresholdWheel;
        this.offsetWheel = offsetWheel;
    }
}
