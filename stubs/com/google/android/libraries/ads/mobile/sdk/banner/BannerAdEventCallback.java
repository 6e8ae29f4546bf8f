/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk),
 * which no registry serves. The events a shown banner reports; the stand-in shows none.
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

public interface BannerAdEventCallback {
    default void onAdImpression() {
    }
}
