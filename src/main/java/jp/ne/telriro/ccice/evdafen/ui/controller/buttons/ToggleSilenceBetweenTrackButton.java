/*
 * Toggles the player's isPreviousEnabled flag, which this button uses as its
 * silence-between-tracks setting. It shows as on only when both that flag and
 * isInsertSilenceEnabled are true. onRelease saves the inverted state to a preference, copies it
 * into the controller, clears cachedNextTrack and posts the state on silenceSettingChanged.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.Prefs;

public class ToggleSilenceBetweenTrackButton extends CommonInsertSilenceButton {

    public final PlaybackController player;

    public ToggleSilenceBetweenTrackButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerLeftPadding, markerRightPadding);

        icon = host.getDrawable(2131231235);
        toggledIcon = host.getDrawable(2131231236);
        description = "ToggleSilenceBetweenTrackButton";

        player = PlaybackController.getInstance(AppContext.app);
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886513);
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return player.isPreviousEnabled && isInsertSilenceEnabled();
    }

    @Override
    public void onRelease() {
        // With insert-silence off, isAvailable is false whatever the flag, so the new state comes
        // out true.
        final boolean newState = !isAvailable();
        // The preference and the live controller field get the same value, so the setting persists
        // beyond this controller instance.
        Prefs.setBooleanByRes(2131886868, newState);

        PlaybackController controller = PlaybackController.getInstance(AppContext.app);
        controller.isPreviousEnabled = newState;
        // The cached next track is dropped after the flag changes, so the next one is looked up
        // again with the new setting, before listeners are notified.
        controller.cachedNextTrack = null;
        controller.silenceSettingChanged.postValue(newState);
    }
}
