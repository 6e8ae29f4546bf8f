/*
 * A click handler shared by the buttons of an ActionChoiceDialog, with kind choosing the action.
 * Kind 0 asks the hosting main activity to export audio, kind 1 finishes that activity, and any
 * other value only closes the dialog. Every branch dismisses the dialog afterwards, whether or not
 * the host check passed.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * This is fixed at construction and picks the branch in onClick, so one class can serve
     * several buttons.
     */
    public final int kind;
    public final ActionChoiceDialog dialog;

    public DialogButtonClickListener(ActionChoiceDialog actionChoiceDialog, int i) {
        this.kind = i;
        this.dialog = actionChoiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActionChoiceDialog actionChoiceDialog = this.dialog;
        switch (i) {
            case 0:
                // Any ActionChoiceHost must be an EvdafenPlayerMainActivity, or the cast below
                // throws.
                if (actionChoiceDialog.getActivity() instanceof ActionChoiceHost) {
                    ActionChoiceHost host = (ActionChoiceHost) actionChoiceDialog.getActivity();
                    ((EvdafenPlayerMainActivity) host).exportAudio();
                }
                actionChoiceDialog.dismiss();
                return;
            case 1:
                // If getActivity returns null or an activity that is not an ActionChoiceHost, the
                // instanceof test is false, the finish is skipped, and only the dialog closes.
                if (actionChoiceDialog.getActivity() instanceof ActionChoiceHost) {
                    ((EvdafenPlayerMainActivity) ((ActionChoiceHost) actionChoiceDialog.getActivity())).finish();
                }
                actionChoiceDialog.dismiss();
                return;
            default:
                actionChoiceDialog.dismiss();
                return;
        }
    }
}
