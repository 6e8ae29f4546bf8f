package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.R;

/**
 * The program's one purchase prompt: a dialog that says why the feature is locked and offers the
 * purchase screen (InAppBillingActivity), which records the feature as what promoted it.
 */
public final class Purchase {
    private Purchase() {
    }

    /**
     * Shows message with "Purchase" (opens the purchase screen for feature) and "Cancel";
     * onDismiss, when given, runs as the dialog closes either way.
     */
    public static void showPurchaseDialog(final Activity activity, String message, DialogInterface.OnDismissListener onDismiss, final String feature) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.str_general_purchase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InAppBillingActivity.launch(activity, feature);
                    }
                })
                .setNegativeButton(R.string.str_general_cancel, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * The prompt of a locked list feature: the first time (no trial started, nothing bought) it
     * explains with the dialog, later it opens the purchase screen at once.
     */
    public static void showPromoDialog(Activity activity, boolean firstTime, String feature) {
        if (firstTime) {
            showPurchaseDialog(activity, activity.getString(R.string.upgrade_feature_message), null, feature);
        } else {
            InAppBillingActivity.launch(activity, feature);
        }
    }
}
