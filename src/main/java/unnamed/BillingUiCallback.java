package unnamed;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;

/**
 * Runs when the IAB helper's setup has ended (the billing debug log): the purchase screen shows the
 * state again.
 */
public final class BillingUiCallback implements Runnable {
    public final InAppBillingActivity activity;
    public final boolean premium;
    public final BillingHelper helper;

    public BillingUiCallback(InAppBillingActivity activity, boolean premium, BillingHelper helper) {
        this.activity = activity;
        this.premium = premium;
        this.helper = helper;
    }

    @Override
    public void run() {
        activity.updateButtons();
    }
}
