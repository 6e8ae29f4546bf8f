/*
 * Toggles the vocal remover through the main activity's static instance. isAvailable reports
 * whether the player's current source is stereo, and onRelease passes the negation of that to
 * toggleVocalRemover before hiding the menu. The constructor observes effectorLive and vocalLive
 * with one observer class, told apart by mode 0 and 1.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.ControllerButton;
import unnamed.VocalRemoverObserver;

public class ToggleVocalRemoverButton extends ControllerButton {

    public ToggleVocalRemoverButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerRightPadding);

        icon = host.getDrawable(2131230863);
        description = "ToggleVocalRemoverButton";
        final PlaybackController player = PlaybackController.getInstance(AppContext.app);
        player.effectorLive.observe(host, new VocalRemoverObserver(this, 0));
        player.vocalLive.observe(host, new VocalRemoverObserver(this, 1));
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886519);
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return PlaybackController.getInstance(AppContext.app).isStereoSource();
    }

    @Override
    public void onRelease() {
        // The argument is the negation of isStereoSource: a stereo source gives false and a mono
        // source gives true.
        EvdafenPlayerMainActivity.instance.toggleVocalRemover(!isAvailable());
        hideMenu();
    }
}
