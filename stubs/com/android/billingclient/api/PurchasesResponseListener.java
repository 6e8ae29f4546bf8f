/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. The
 * callback of a purchase query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
