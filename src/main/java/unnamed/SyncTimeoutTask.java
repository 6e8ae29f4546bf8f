package unnamed;

import android.widget.Toast;
import jp.ne.telriro.ccice.evdafen.R;

/**
 * Ends a purchase sync that Play has not answered within 30 s: if that sync still holds the lock,
 * it is released and reported as failed (purchaseQueryDone), with a toast when asked for.
 */
public final class SyncTimeoutTask implements Runnable {
    public final BillingManager billingManager;
    public final long syncId;
    public final boolean showToast;

    public SyncTimeoutTask(BillingManager billingManager, long syncId, boolean showToast) {
        this.billingManager = billingManager;
        this.syncId = syncId;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        if (!billingManager.releaseSyncIfCurrent(syncId)) {
            return;
        }
        AppLogger.debug("IabManager", "queryPurchases: timeout syncId=" + syncId);
        if (showToast) {
            Toast.makeText(AppContext.context, R.string.billing_partial_sync_error, Toast.LENGTH_SHORT).show();
        }
        billingManager.purchaseQueryDone.setValue(true);
    }
}
