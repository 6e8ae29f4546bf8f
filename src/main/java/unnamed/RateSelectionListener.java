package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

/**
 * Takes the number in the checked button's label ("44100 Hz", "128 kbps") as the sample rate
 * (kind 0) or the bit rate (kind 1).
 */
public final class RateSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final View view;
    public final EncodeFormatOptions options;
    public final int kind;

    public RateSelectionListener(View view, EncodeFormatOptions options, int kind) {
        this.view = view;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) view.findViewById(checkedId);
        int value = Integer.parseInt((rb.getText() + "").replaceAll("[^0-9]*", ""));
        if (kind == 0) {
            options.sampleRate = value;
        } else {
            options.bitrate = value;
        }
    }
}
