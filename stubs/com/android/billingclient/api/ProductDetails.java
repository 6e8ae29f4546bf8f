/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. A product's details and offers; the stand-in
 * returns none.
 */
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
    ProductDetails() {
    }

    public abstract String getProductId();

    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    public abstract OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    public abstract static class SubscriptionOfferDetails {
        SubscriptionOfferDetails() {
        }

        public abstract String getOfferId();

        public abstract String getOfferToken();

        public abstract PricingPhases getPricingPhases();
    }

    public abstract static class PricingPhases {
        PricingPhases() {
        }

        public abstract List<PricingPhase> getPricingPhaseList();
    }

    public abstract static class PricingPhase {
        PricingPhase() {
        }

        public abstract String getBillingPeriod();

        public abstract String getFormattedPrice();

        public abstract long getPriceAmountMicros();
    }

    public abstract static class OneTimePurchaseOfferDetails {
        OneTimePurchaseOfferDetails() {
        }

        public abstract String getOfferToken();
    }
}
