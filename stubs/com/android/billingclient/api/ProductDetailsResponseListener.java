/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. The
 * callback of a product-details query.
 */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
