/*
 * Maps the mono/stereo radio choice onto the shared encode options, so the chosen channel count is
 * read from them later.
 */
package app.ui.widgets;

import android.widget.RadioGroup;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

public class ChannelCountListener implements RadioGroup.OnCheckedChangeListener {

    public final EncodeFormatOptions options;

    public ChannelCountListener(EncodeFormatOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any checked id other than the mono button, including -1 when the group is cleared,
        // counts as stereo.
        if (checkedId == R.id.rb_mono) {
            options.channelNum = 1;
        } else {
            options.channelNum = 2;
        }
    }
}
