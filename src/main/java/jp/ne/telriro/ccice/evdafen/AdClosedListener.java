/*
 * Reacts to an interstitial being closed by running the optional close action, then reloading the
 * ad for its timing.
 */
package jp.ne.telriro.ccice.evdafen;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

public class AdClosedListener extends AdListener {
    public final Runnable closeAction;
    public final AdHelper.AdTiming timing;

    public AdClosedListener(Runnable action, AdHelper.AdTiming timing) {
        super();
        closeAction = action;
        this.timing = timing;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        if (closeAction != null) {
            closeAction.run();
        }

        // After 100 ms, this timing's stale entry is removed from AdHelper.interstitialAds before
        // loading, so a fresh interstitial replaces it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper.interstitialAds.remove(timing);
                AdHelper.loadInterstitial(timing);
            }
        }, 100);
    }
}
