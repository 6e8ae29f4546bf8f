/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. The
 * callback of an acknowledgement.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
