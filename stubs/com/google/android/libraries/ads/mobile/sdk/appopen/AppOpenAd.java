/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk),
 * which no registry serves. An app-open ad that never loads: each load reports "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class AppOpenAd {
    private AppOpenAd() {
    }

    public static void load(AppOpenAdRequest request, AdLoadCallback<AppOpenAd> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.NO_FILL, "No fill.")));
        }
    }
}
