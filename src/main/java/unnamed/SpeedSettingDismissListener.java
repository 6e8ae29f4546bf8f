/*
 * When the speed setting dialog is dismissed and the button's host is the main player activity,
 * posts a FragmentSwitchTask with argument 0 and reports the SpeedChanged tutorial event. With any
 * other host, or none, it does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SpeedSettingDialogButton;

public final class SpeedSettingDismissListener implements DialogInterface.OnDismissListener {
    public final SpeedSettingDialogButton button;

    public SpeedSettingDismissListener(SpeedSettingDialogButton speedSettingDialogButton) {
        this.button = speedSettingDialogButton;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ControllerButton controllerButton = this.button;
        EvdafenActivity evdafenActivity = controllerButton.host;
        if (evdafenActivity != null && (evdafenActivity instanceof EvdafenPlayerMainActivity)) {
            AppContext.post(new FragmentSwitchTask((EvdafenPlayerMainActivity) evdafenActivity, 0));
            controllerButton.notifyTutorial(TutorialFragment.TutorialEvent.SpeedChanged);
        }
    }
}
