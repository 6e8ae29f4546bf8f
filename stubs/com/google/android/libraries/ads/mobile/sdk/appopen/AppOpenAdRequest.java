/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk),
 * which no registry serves. An app-open request; no ad is ever fetched with it.
 */
package com.google.android.libraries.ads.mobile.sdk.appopen;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public final class AppOpenAdRequest extends AdRequest {
    public AppOpenAdRequest(String adUnitId) {
        super(adUnitId);
    }
}
