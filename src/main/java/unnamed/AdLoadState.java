package unnamed;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;

/**
 * A loaded ad and its loading state: the ad, whether a load runs, whether the last one failed,
 * and when the ad was loaded (wall-clock ms).
 */
public final class AdLoadState {
    public AppOpenAd ad;
    public boolean isLoading;
    public boolean hasFailed;
    public long loadTime;

    /** An ad is held and is less than four hours old (older ones are not shown). */
    public boolean isAdAvailable() {
        return ad != null && System.currentTimeMillis() - loadTime < 4 * 3600000L;
    }
}
