/*
 * Placeholder controller button with a transparent icon, no tap handler and an empty onRelease, so
 * pressing it does nothing.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.AppContext;
import unnamed.EvdafenActivity;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class DummyControlButton extends ControllerButton {
    public DummyControlButton(EvdafenActivity host, int theLayoutId,
                         int id) {
        super(host, id);
        // A transparent drawable lets the button take its slot while drawing nothing.
        icon = host.getDrawable(android.R.color.transparent);
        description = "DummyControlButton";
        PlaybackController player = PlaybackController.getInstance(AppContext.context);
        tapHandler = null;
    }

    @Override
    public void onRelease() {
    }
}
