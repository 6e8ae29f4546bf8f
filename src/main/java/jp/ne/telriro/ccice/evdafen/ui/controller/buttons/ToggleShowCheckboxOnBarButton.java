/*
 * Sets up a controller button with only an icon and a description; the constructor also fetches
 * the PlaybackController and reads a boolean preference (default false), discarding both results.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.EvdafenActivity;
import unnamed.ControllerButton;
import unnamed.Prefs;

public class ToggleShowCheckboxOnBarButton extends ControllerButton {

    public ToggleShowCheckboxOnBarButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerRightPadding);

        icon = host.getDrawable(2131231000);
        description = "ToggleShowCheckboxOnBarButton";

        PlaybackController.getInstance();
        Prefs.getBooleanByRes(2131886895, false);
    }
}
