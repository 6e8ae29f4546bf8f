/*
 * Reads the label of the checked radio button and stores its digits as the sample rate in the
 * shared encode options.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

public class SampleRateListener implements RadioGroup.OnCheckedChangeListener {

    public final View v;
    public final EncodeFormatOptions options;

    public SampleRateListener(View v, EncodeFormatOptions options) {
        this.v = v;
        this.options = options;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The button is looked up in v rather than in radioGroup, so v must contain every button
        // the group can check.
        RadioButton rb = (RadioButton) v.findViewById(checkedId);
        String text = "" + rb.getText();
        // Every non-digit is removed before parsing, so "48000 Hz" gives 48000; a label with no
        // digits leaves "" and parseInt throws NumberFormatException.
        options.sampleRate = Integer.parseInt(text.replaceAll("[^0-9]*", ""));
    }
}
