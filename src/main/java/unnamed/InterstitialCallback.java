package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

/**
 * A shown interstitial: when it closes (or fails to show) the action it stood before runs; a
 * closed one counts as shown now (LAST_INTERSTITIAL_SHOWN_TIME, try count back to 0) and the next
 * one is loaded.
 */
public final class InterstitialCallback implements InterstitialAdEventCallback {
    public final Runnable action;

    public InterstitialCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.interstitialAd = null;
        AdManager.lastInterstitialShownTime = System.currentTimeMillis();
        Prefs.setLong(System.currentTimeMillis(), "LAST_INTERSTITIAL_SHOWN_TIME");
        Prefs.setIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
        AdManager.mainHandler.post(action);
        AdManager.loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        AdManager.interstitialAd = null;
        AdManager.mainHandler.post(action);
    }
}
