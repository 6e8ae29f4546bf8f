/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. The outcome of a product-details query: the
 * stand-in finds no products.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsResult {
    QueryProductDetailsResult() {
    }

    public List<ProductDetails> getProductDetailsList() {
        return Collections.emptyList();
    }

    public List<UnfetchedProduct> getUnfetchedProductList() {
        return Collections.emptyList();
    }
}
