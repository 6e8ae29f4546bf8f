/*
 * Builds and caches AdMob ads: medium-rectangle banners, adaptive banner sizes and interstitials
 * keyed by timing. Both kinds of request add the same test devices and ask for non-personalized
 * ads unless the user turned personalization on. Interstitials load only when the app has not been
 * purchased and time gates read from Firebase Remote Config pass, and the latest ad for each
 * timing is kept in a static map for later use.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.Prefs;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class AdHelper {

    public enum AdTiming {
        Open,
    }

    /** Where a banner is (AdManager.loadBanner): the main screen, the explorer, the current list. */
    public enum AdPlace {
        Main,
        Explorer,
        CurrentList,
    }

    /**
     * Static, process-wide caches; loadInterstitial stores at most one ad per timing and replaces
     * it on the next load.
     */
    public static HashMap<AdTiming, InterstitialAd> interstitialAds = new HashMap<>();
    public static HashMap<String, AdView> bannerAds = new HashMap<>();

    /**
     * Requests from these devices and from the emulator get test ads instead of live ones.
     */
    public static void addTestDevices(AdRequest.Builder builder) {
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        builder.addTestDevice("0146BF4F0800B01C");
        builder.addTestDevice("037b4b8521521860");
        builder.addTestDevice("be3c4cbc");
        builder.addTestDevice("689C3F8CCC658F82B877AC7970464941");
        builder.addTestDevice("2D9FC155055F5DE2BA6278678C81FB04");
        builder.addTestDevice("0581DF5E7ABBFAFC0FB6A26CB7281560");
        builder.addTestDevice("FB7EB2B163A4919FCDD2452187338A8E");
        builder.addTestDevice("93740E3C1327ABBEF8A4865FA56129C8");
        builder.addTestDevice("A14D0A8BD44C2F99153A3709FD19B5B8");
        builder.addTestDevice("1E6D3A1BA4D1DFD92FBD9290E4EF3130");
        builder.addTestDevice("6BFE56AADA15B3EECF69F4FE6B836724");
        builder.addTestDevice("F94B4661EE5D1CB020A59AED84FB2EA6");
        builder.addTestDevice("928E191FA6088A95CF9AAAAA23B53904");
        builder.addTestDevice("2016BDCEE3DFE0A4738E1818F9C22852");
        builder.addTestDevice("91A5536CCD49F54F85F67754B73538A4");
    }

    /**
     * Starts loading at once and returns the view before the load completes; the caller adds it to
     * a layout.
     */
    public static AdView createBannerAd(Activity activity) {
        AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setId(R.id.ad2);
        AdRequest.Builder builder = new AdRequest.Builder();
        addTestDevices(builder);

        // 非パーソナライズ広告
        if (!Prefs.getBoolean2("PREF_KEY_AD_PERSONALIZED", false)) {
            // The "npa" network extra set to "1" tells AdMob to serve non-personalized ads; the
            // default is false, so this applies until the user opts in.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // Load success and failure are not handled, so a failed banner stays empty.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        adView.loadAd(builder.build());
        return adView;
    }

    public static AdSize getAdaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp, for example 1080 px at density 3.0 gives
        // 360 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Returns early without loading when the app is purchased or a time gate blocks the ad.
     */
    public static void loadInterstitial(AdTiming timing) {
        boolean installed = AdsGate.isPurchased();
        boolean show = !installed;
        if (show) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            long intervalInMins = mFirebaseRemoteConfig.getLong("interstitial_interval_in_mins");
            long initialDelayInMins = mFirebaseRemoteConfig.getLong("interstitial_initial_delay_in_mins");
            // 0 means an interstitial has never been shown, and that case uses the first-install
            // time instead.
            long delay = Prefs.getLong2(0, "LAST_INTERSTITIAL_SHOWN_TIME");
            long interval = mFirebaseRemoteConfig.getLong("interstitial_interval_count");
            int count = Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
            if (delay == 0) { // never shown
                try {
                    PackageInfo packageInfo = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0);
                    long firstInstallTime = packageInfo.firstInstallTime;
                    // The gate opens 5 minutes early: with an initial delay of 30 minutes, loading
                    // is allowed once more than 25 minutes (1,500,000 ms) have passed since
                    // install, or when the clock reads earlier than the install time.
                    if (
                            (System.currentTimeMillis() - firstInstallTime < 0) ||
                            (System.currentTimeMillis() - firstInstallTime > initialDelayInMins * 60 * 1000 - (5 * 60 * 1000))
                    ) {
                        show = true;
                    } else {
                        show = false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    show = false;
                }
            } else {
                long current = System.currentTimeMillis();
                if ((System.currentTimeMillis() - delay < 0) ||
                        (System.currentTimeMillis() - delay > intervalInMins * 60 * 1000 - (5 * 60 * 1000))) {
                    // Even after the interval has passed, the try count must be at least
                    // interval_count - 1: with a count of 5, counts 0 to 3 block the load and 4
                    // allows it.
                    if (count <= interval - 2) {
                        show = false;
                    }
                } else {
                    show = false;
                }
            }
        }
        if (!show) {
            return;
        }
        // An ad that is already loaded is kept, but one still loading or failed is replaced by a
        // new request.
        if (interstitialAds.get(timing) != null && interstitialAds.get(timing).isLoaded()) {
            // Do nothing
        } else {
            InterstitialAd ad = new InterstitialAd(AppContext.context);
            AdRequest.Builder request = new AdRequest.Builder();
            AdHelper.addTestDevices(request);
            if (!Prefs.getBoolean2("PREF_KEY_AD_PERSONALIZED", false)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
            ad.loadAd(request.build());
            interstitialAds.put(timing, ad);
        }
    }
}
