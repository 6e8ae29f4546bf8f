/*
 * Keeps the channel count in a shared EncodeFormatOptions in step with a radio group: checking
 * saveModeMono sets one channel.
 */
package unnamed;

import android.widget.RadioGroup;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

public final class ChannelModeListener implements RadioGroup.OnCheckedChangeListener {
    public final EncodeFormatOptions options;

    public ChannelModeListener(EncodeFormatOptions encodeFormatOptions) {
        this.options = encodeFormatOptions;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.saveModeMono) {
            this.options.channelNum = 1;
        } else {
            // Any other id, including -1 when the group's check is cleared, selects two channels.
            this.options.channelNum = 2;
        }
    }
}
