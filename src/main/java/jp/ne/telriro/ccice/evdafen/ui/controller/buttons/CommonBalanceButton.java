package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.ControllerButton;
import unnamed.EvdafenActivity;

/**
 * Base of the balance buttons: the balance they set, in percent (BALANCE_PERCENT extra, 50 is the
 * middle).
 */
public class CommonBalanceButton extends ControllerButton {
    public int balancePercent;

    public CommonBalanceButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        onPress();
    }

    @Override
    public void onPress() {
        try {
            balancePercent = Integer.parseInt((String) extras.get("BALANCE_PERCENT"));
        } catch (Exception e) {
            balancePercent = 50;
        }
    }
}
