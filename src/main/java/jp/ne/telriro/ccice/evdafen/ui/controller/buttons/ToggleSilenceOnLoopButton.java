/*
 * Toggles the loop controller's noticeEnabled flag, which this button uses as its silence-on-loop
 * setting. It shows as on only when both that flag and isInsertSilenceEnabled are true. onRelease
 * writes the inverted state to a preference, sets it on the loop controller, then posts it on
 * silenceSettingChanged so observers refresh.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.LoopController;
import unnamed.Prefs;

public class ToggleSilenceOnLoopButton extends CommonInsertSilenceButton {

    public final PlaybackController player;

    public ToggleSilenceOnLoopButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerLeftPadding, markerRightPadding);

        icon = host.getDrawable(2131231232);
        toggledIcon = host.getDrawable(2131231233);
        description = "ToggleSilenceOnLoopButton";

        player = PlaybackController.getInstance(AppContext.app);
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886512);
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return player.loopController.noticeEnabled && isInsertSilenceEnabled();
    }

    @Override
    public void onRelease() {
        // Example: flag true and insert-silence true gives false, while flag true and
        // insert-silence false gives true.
        final boolean newState = !isAvailable();
        Prefs.setBooleanByRes(2131886867, newState);

        PlaybackController controller = PlaybackController.getInstance(AppContext.app);
        LoopController loopController = controller.loopController;
        loopController.noticeEnabled = newState;
        // The flag is set before posting, so observers reading the loop controller see the new
        // state.
        controller.silenceSettingChanged.postValue(newState);
    }

}
