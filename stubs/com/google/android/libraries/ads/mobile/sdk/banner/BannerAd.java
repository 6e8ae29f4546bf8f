/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk),
 * which no registry serves. A loaded banner; the stand-in never loads one.
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

public final class BannerAd {
    private BannerAd() {
    }

    public void setAdEventCallback(BannerAdEventCallback callback) {
    }

    public boolean isCollapsible() {
        return false;
    }
}
