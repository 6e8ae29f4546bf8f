package unnamed;

/**
 * A delayed retry of BillingManager: kind 0 connects to Play again after a disconnect, kind 1 asks
 * for the product details again after a network error.
 */
public final class ReconnectTask implements Runnable {
    public final BillingManager billingManager;
    public final int kind;

    public ReconnectTask(BillingManager billingManager, int kind) {
        this.billingManager = billingManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            billingManager.billingClient.startConnection(billingManager);
        } else {
            billingManager.queryProductDetails();
        }
    }
}
