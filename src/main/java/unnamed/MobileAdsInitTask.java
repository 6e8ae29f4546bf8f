package unnamed;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Background work by kind. Kind 0 (on the thread "MobileAdsInit", AdManager.runWhenAdsReady)
 * initializes the Mobile Ads SDK; once it is done, the ad work queued meanwhile runs on the main
 * thread. Kind 19 (the explorer's "grant folder access") keeps only the readable stored trees.
 */
public final class MobileAdsInitTask implements Runnable, OnAdapterInitializationCompleteListener {
    public final int kind;

    public MobileAdsInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MobileAds.initialize(AppContext.context, new InitializationConfig.Builder("YOUR_ADMOB_APP_ID").build(), this);
                return;
            case 1: {
                AdManager.initDone = true;
                ArrayList pending = new ArrayList(AdManager.pendingActions);
                AdManager.pendingActions.clear();
                for (Object action : pending) {
                    ((Runnable) action).run();
                }
                return;
            }
            case 19:
                // explorer: before asking for a folder's document tree, drop the stored trees
                // that are no longer readable
                FileUtils.refreshTreeUris();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdapterInitializationComplete(InitializationStatus initializationStatus) {
        AdManager.mainHandler.post(new MobileAdsInitTask(1));
    }
}
