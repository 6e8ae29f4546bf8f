/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk),
 * which no registry serves. A request for an ad unit; no ad is ever fetched with it.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdRequest {
    protected AdRequest(String adUnitId) {
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
