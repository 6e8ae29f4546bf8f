package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import host.PopupAnchorHost;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * Placeholder button with no click listener and a tap that does nothing.
 */
public class DummyControlButton extends ControllerButton {
    public DummyControlButton(PopupAnchorHost activity, int theLayoutId,
                         int id) {
        super(activity, theLayoutId, id);
        icon = activity.getDrawable(2131099909);
        name = "DummyControlButton";
        EvdafenPlayer player = EvdafenPlayer.getInstance();
        clickListener = null;
    }

    @Override
    public void onTap() {
    }
}
