/*
 * A dialog click handler. Kind 0 sets the show-time-in-headset-control preference to false, kind 1
 * dismisses the dialog, and any other kind does nothing. The clicked button index is never used.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.R;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public SettingsDialogClickListener(int i) {
        this.kind = i;
    }

    private final void handleClick(DialogInterface dialogInterface, int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Kind 0 only writes the preference; it does not dismiss the dialog itself.
                Prefs.setBooleanByRes(R.string.PREFS_SHOW_TIME_IN_HEADSET_CONTROL_FRAGMENT, false);
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
