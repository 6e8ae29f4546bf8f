/*
 * Toggles the loop controller's silentLoopEnabled flag. The button shows as on only when that flag
 * and isInsertSilenceEnabled from CommonInsertSilenceButton are both true. onRelease saves the
 * inverted state to a preference, copies it into the loop controller, then posts it on
 * silenceSettingChanged.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.Prefs;

public class ToggleSilenceAtMarkButton extends CommonInsertSilenceButton {

    public final PlaybackController player;

    public ToggleSilenceAtMarkButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerLeftPadding, markerRightPadding);

        description = "ToggleSilenceAtMarkButton";
        icon = host.getDrawable(2131231231);
        toggledIcon = host.getDrawable(2131231234);

        player = PlaybackController.getInstance(AppContext.app);
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886514);
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return player.loopController.silentLoopEnabled && isInsertSilenceEnabled();
    }

    @Override
    public void onRelease() {
        // isAvailable also needs insert-silence enabled, so while that is off the new state is
        // always true.
        final boolean newState = !isAvailable();
        Prefs.setBooleanByRes(2131886866, newState);

        PlaybackController controller = PlaybackController.getInstance(AppContext.app);
        controller.loopController.silentLoopEnabled = newState;
        // Posted after the field is written, so observers reading loopController see the value
        // they are told about.
        controller.silenceSettingChanged.postValue(newState);
    }
}
