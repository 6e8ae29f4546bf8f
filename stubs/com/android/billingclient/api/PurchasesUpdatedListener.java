/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. The
 * callback of a purchase flow's outcome.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
