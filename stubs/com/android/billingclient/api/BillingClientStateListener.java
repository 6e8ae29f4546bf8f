/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. The
 * callback of the connection to Play.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
