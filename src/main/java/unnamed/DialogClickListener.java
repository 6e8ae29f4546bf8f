/*
 * Handles two kinds of click on a SilenceDetectDialog, chosen by mode. Mode 0 calls
 * setCurrentItem(60) on the binding's k view. Any other mode checks the dialog's state and then
 * does one of three things: warns with an alert, applies the settings directly, or shows a
 * three-button alert whose buttons each get a SilenceDialogListener with its own mode.
 */
package unnamed;

import android.view.View;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final SilenceDetectDialog dialog;

    public DialogClickListener(final SilenceDetectDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final SilenceDetectDialog dialog = this.dialog;
                final DialogBinding binding = dialog.binding;
                if (binding != null) {
                    binding.k.setCurrentItem(60);
                    break;
                }
                // binding is unset until the dialog assigns it; throw null ends this path even if
                // the helper returns, raising NullPointerException.
                ColorMath.throwUninitializedProperty("binding");
                throw null;
            }
            default: {
                final SilenceDetectDialog dialog = this.dialog;
                // While the dialog is busy, nothing is read from the binding and only an alert is
                // shown.
                if (dialog.busy) {
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(dialog.requireActivity());
                    alertDialogBuilder.setTitle(2131886585);
                    alertDialogBuilder.setMessage(2131887108);
                    alertDialogBuilder.setPositiveButton(2131886774, null);
                    alertDialogBuilder.show();
                    break;
                }
                final DialogBinding binding2 = dialog.binding;
                if (binding2 == null) {
                    ColorMath.throwUninitializedProperty("binding");
                    throw null;
                }
                final boolean checked = binding2.f.isChecked();
                final DialogBinding binding3 = dialog.binding;
                if (binding3 == null) {
                    ColorMath.throwUninitializedProperty("binding");
                    throw null;
                }
                // Item 0 of the i spinner is rejected with an alert before any marks are touched.
                if (binding3.i.getSelectedItemPosition() == 0) {
                    final AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(dialog.requireActivity());
                    alertDialogBuilder2.setTitle(2131886456);
                    alertDialogBuilder2.setMessage(2131886819);
                    alertDialogBuilder2.setPositiveButton(2131886774, null);
                    alertDialogBuilder2.show();
                    break;
                }
                // With no marks there is nothing to resolve, so the checkbox value read above is
                // ignored and the settings apply at once.
                if (PlaybackController.getInstance(AppContext.context).markStore.marks.size() <= 0) {
                    dialog.applySettings();
                    break;
                }
                // When checkbox f is ticked, every mark is checked before the settings are
                // applied.
                if (checked) {
                    PlaybackController.getInstance(AppContext.context).markStore.checkAll();
                    dialog.applySettings();
                    break;
                }
                final AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(dialog.requireActivity());
                alertDialogBuilder3.setTitle(2131886585);
                alertDialogBuilder3.setMessage(2131887198);
                // Modes 0, 1 and 2 let one listener class tell the positive, negative and neutral
                // buttons apart.
                alertDialogBuilder3.setPositiveButton(2131887200, new SilenceDialogListener(dialog, 0));
                alertDialogBuilder3.setNegativeButton(2131886754, new SilenceDialogListener(dialog, 1));
                alertDialogBuilder3.setNeutralButton(AppContext.context.getString(2131886314), new SilenceDialogListener(dialog, 2));
                alertDialogBuilder3.show();
                break;
            }
        }
    }
}
