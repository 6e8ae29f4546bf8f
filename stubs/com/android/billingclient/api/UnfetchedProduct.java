/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. A product that a details query could not fetch;
 * the stand-in lists none.
 */
package com.android.billingclient.api;

public abstract class UnfetchedProduct {
    UnfetchedProduct() {
    }

    public abstract String getProductId();

    public abstract String getProductType();

    public abstract int getStatusCode();
}
