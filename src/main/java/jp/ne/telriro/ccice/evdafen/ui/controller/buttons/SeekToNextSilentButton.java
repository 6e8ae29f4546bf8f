package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.AppContext;
import unnamed.EvdafenActivity;

/**
 * The button that seeks to the next silence, with its own silence detection settings.
 */
public class SeekToNextSilentButton extends SeekToSilentCommonButton {
    public SeekToNextSilentButton(EvdafenActivity host, int parentId, int index) {
        super(host, parentId, index);
        description = "SeekToNextSilentButton";
    }

    @Override
    public String getLabel() {
        return AppContext.context.getString(R.string.seek_to_next_silence);
    }
}
