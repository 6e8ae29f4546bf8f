/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. It
 * answers "unpaid": it connects OK, every purchase query returns an empty list, product details
 * come back empty, and a purchase flow ends as cancelled by the user. Acknowledging answers OK.
 *
 * setPaidForTest is the one hook that makes it answer "paid": only tests may call it. The app
 * checks each purchase's signature against its own key, so such a test also signs the purchases
 * (setPurchaseSignerForTest) with a key of its own.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

public final class BillingClient {
    private static volatile String paidProductType;
    private static volatile List<String> paidProductIds = Collections.emptyList();
    private static volatile UnaryOperator<String> purchaseSigner;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient() {
    }

    /**
     * For tests only: from now on, purchase queries for productType return one purchased,
     * acknowledged purchase of productIds. A null productType makes it unpaid again.
     */
    public static void setPaidForTest(String productType, String... productIds) {
        paidProductType = productType;
        paidProductIds = productType == null ? Collections.<String>emptyList() : List.of(productIds);
    }

    /**
     * For tests only: signer gives the signature of each purchase's JSON that setPaidForTest
     * makes; null leaves them unsigned.
     */
    public static void setPurchaseSignerForTest(UnaryOperator<String> signer) {
        purchaseSigner = signer;
    }

    static String signForTest(String json) {
        UnaryOperator<String> signer = purchaseSigner;
        return signer == null ? "" : signer.apply(json);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        handler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        List<String> productIds = paidProductIds;
        if (!productIds.isEmpty() && params.getProductType().equals(paidProductType)) {
            purchases.add(Purchase.purchased(productIds));
        }
        handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase was cancelled.");
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
