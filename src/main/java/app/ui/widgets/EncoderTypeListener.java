/*
 * Keeps the shared encode options' encoder type in step with a radio choice and shows or hides the
 * dependent controls. Choosing WAV hides a second radio group and a detail text view, and any
 * other choice selects MP3 and shows them again.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

public class EncoderTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final EncodeFormatOptions options;
    /**
     * The group whose visibility is toggled; the callback's own group parameter shadows it, so the
     * body must use this.group.
     */
    public final RadioGroup group;
    public final TextView detailView;

    public EncoderTypeListener(EncodeFormatOptions options, RadioGroup group, TextView detailView) {
        this.options = options;
        this.group = group;
        this.detailView = detailView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every id that is not the WAV button falls through to MP3, so a cleared group (-1) also
        // turns the MP3 controls back on.
        if (checkedId == R.id.rb_wave) {
            options.encoderType = EncodeFormatOptions.EncoderType.WAV;
            this.group.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
        } else {
            options.encoderType = EncodeFormatOptions.EncoderType.MP3;
            this.group.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
        }
    }
}
