/*
 * One click listener class serves three export-screen actions, chosen by kind: collapsing the
 * options panel, stopping one radio choice for non-premium users, and opening the format selector
 * dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;
import app.billing.Purchase;

public final class ExportClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ExportMainActivity activity;

    public ExportClickListener2(ExportMainActivity exportMainActivity, int i) {
        this.kind = i;
        this.activity = exportMainActivity;
    }

    @Override
    public final void onClick(View view) {
        ExportMainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Clears the expanded flag first so updateViews redraws from the new state.
                activity.optionsExpanded = false;
                activity.updateViews();
                return;
            case 1:
                // Only non-premium users tapping the view with this id get the purchase dialog;
                // the radio button with the other id is then checked so the tapped choice does not
                // stay selected.
                if (!AdsGate.isPremium() && view.getId() == 2131296938) {
                    Purchase.showPurchaseDialog(activity, activity.getString(2131887156), null, "Batch Export");
                    ((RadioButton) activity.findViewById(2131296939)).setChecked(true);
                }
                return;
            default: {
                // Any kind other than 0 or 1 opens the format picker and passes the current encode
                // options as the argument defaultDisplayFormat.
                EncodeFormatOptions options = activity.encodeFormatOptions;
                ExportFormatSelectorDialogFragment dialog = new ExportFormatSelectorDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("defaultDisplayFormat", options);
                dialog.setArguments(bundle);
                FragmentHostManager manager = activity.getHostFragmentManager();
                // Shows the dialog through a new fragment transaction on the activity's host
                // manager, tagged with the dialog's class name.
                dialog.show(new androidx.fragment.app.a(manager), "ExportFormatSelectorDialogFragment");
                return;
            }
        }
    }
}
