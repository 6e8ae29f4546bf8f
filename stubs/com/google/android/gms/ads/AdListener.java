/*
 * Stand-in for the Google Mobile Ads SDK (old com.google.android.gms.ads API), which no registry
 * serves. The callbacks an ad reports to; the stand-in ads only ever report a failed load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
