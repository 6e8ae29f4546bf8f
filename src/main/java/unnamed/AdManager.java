/*
 * Decides when to request and show banner and interstitial ads, using Firebase Remote Config
 * values, timestamps and counters kept in Prefs, and AdsGate's purchase check. loadBanner builds
 * an adaptive AdView inside the given layout, decides whether the request asks for a collapsible
 * banner, and passes the request on. loadInterstitial does the same for an interstitial once
 * shouldShowInterstitial allows it. Every request goes through runWhenAdsReady, which moves to the
 * main thread, queues actions in pendingActions until initDone, and starts one init thread.
 * showInterstitial counts the attempt, then shows the cached interstitialAd if canShowInterstitial
 * agrees, or runs the continuation at once.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.mediation.admob.AdMobAdapter;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.AdHelper;
import jp.ne.telriro.ccice.evdafen.R;

public abstract class AdManager {
    /**
     * Load-state record; the static block starts it with no ad, not loading, not failed and a load
     * time of 0.
     */
    public static final AdLoadState adState;
    /**
     * Cached interstitial; loadInterstitial treats non-null as already loaded, and
     * showInterstitial shows it. In this class it is only assigned its initial null.
     */
    public static volatile InterstitialAd interstitialAd;
    /**
     * Actions that runWhenAdsReady queues before initDone; that method touches it only on the main
     * thread.
     */
    public static final ArrayList pendingActions;
    /**
     * loadInterstitial reads this as the moment the cached ad was loaded. A cached ad younger than
     * one hour blocks a new request.
     */
    public static volatile Long lastAdShownTime = 0L;
    /**
     * In-memory time of the last interstitial, separate from the Prefs value. With no cached ad, a
     * new request is skipped within an hour of it; its initial 0 lets the first request through.
     */
    public static long lastInterstitialShownTime = 0;
    /**
     * initStarted ensures the init thread is launched once. initDone switches runWhenAdsReady from
     * queuing actions to running them; this class never sets it true.
     */
    public static boolean initDone;
    public static boolean initStarted;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        AdLoadState adLoadState = new AdLoadState();
        adLoadState.ad = null;
        adLoadState.isLoading = false;
        adLoadState.hasFailed = false;
        adLoadState.loadTime = 0L;
        adState = adLoadState;
        interstitialAd = null;
        pendingActions = new ArrayList();
    }

    /**
     * Matches by substring in the remote string, so a value such as "Main,Explorer" enables those
     * two places but not CurrentList; any other place is always false.
     */
    public static boolean isCollapsibleBanner(AdHelper.AdPlace adPlace) {
        String string = FirebaseRemoteConfig.getInstance().getString("collapsible_banner_place");
        return (adPlace == AdHelper.AdPlace.Main && string.contains("Main")) || (adPlace == AdHelper.AdPlace.Explorer && string.contains("Explorer")) || (adPlace == AdHelper.AdPlace.CurrentList && string.contains("CurrentList"));
    }

    /**
     * The view is added to the layout at once, but the ad load itself is deferred through
     * runWhenAdsReady.
     */
    public static void loadBanner(EdgeToEdgeActivity activity, LinearLayout linearLayout, AdHelper.AdPlace adPlace) {
        AdView adView = new AdView(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // The adaptive size takes the width in dp, for example 1080 px at density 2.625 gives
        // (int) 411.43 = 411.
        final AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (displayMetrics.widthPixels / density));
        Objects.toString(currentOrientationAnchoredAdaptiveBannerAdSize);
        // CurrentList and any other place fall through to this default unit id; Main and Explorer
        // replace it and each place gets its own view id.
        String adUnitId = "YOUR_CURRENT_LIST_BANNER_AD_UNIT_ID";
        if (adPlace == AdHelper.AdPlace.Main) {
            adView.setId(R.id.ad_view);
            adUnitId = "YOUR_MAIN_BANNER_AD_UNIT_ID";
        } else if (adPlace == AdHelper.AdPlace.Explorer) {
            adView.setId(R.id.ad_view_explorer);
            adUnitId = "YOUR_EXPLORER_BANNER_AD_UNIT_ID";
        } else {
            adView.setId(R.id.ad_view_current_list);
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Decide whether this banner is requested as a collapsible one
        boolean collapsible = false;
        // Collapsible is considered only for an enabled place and when at least 60000 ms (one
        // minute) have passed since the last app-open ad. A stored 0 (never shown) always passes.
        if (isCollapsibleBanner(adPlace) && System.currentTimeMillis() - Prefs.getLong2(0L, "LAST_APP_OPEN_AD_SHOWN_TIME") >= 60000) {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            long intervalTimeMins = firebaseRemoteConfig.getLong("collapsible_banner_interval_time_mins");
            long initIntervalCount = firebaseRemoteConfig.getLong("collapsible_banner_init_interval_count");
            long intervalCount = firebaseRemoteConfig.getLong("collapsible_banner_interval_count");
            long lastInterstitialTime = Prefs.getLong2(0L, "LAST_INTERSTITIAL_SHOWN_TIME");
            long lastCollapsibleTime = Prefs.getLong2(0L, "PREF_KEY_LAST_COLLAPSIABLE_SHOW_TIME");
            int intByKey = Prefs.getIntByKey(0, "PREF_KEY_COLLAPSIABLE_TRY_COUNT");
            ExecutorService executorService = AppContext.executor;
            // Also requires the tutorial flag to be false (it defaults to true),
            // canShowInterstitial to be false at this moment, and at least 120000 ms since the
            // last stored interstitial.
            if (initIntervalCount >= 0 && !Prefs.getBoolean2("PREF_KEY_SHOW_TUTORIAL", true) && !canShowInterstitial() && System.currentTimeMillis() - lastInterstitialTime >= 120000) {
                // With a recorded collapsible time, the elapsed time must exceed the interval or
                // be negative, and the try count must be strictly above intervalCount. With a
                // 10-minute interval and a count of 3, that means more than 600000 ms and at least
                // 4 tries.
                if (lastCollapsibleTime != 0) {
                    System.currentTimeMillis();
                    if (intervalCount >= 0 && intervalTimeMins >= 0 && (System.currentTimeMillis() - lastCollapsibleTime < 0 || System.currentTimeMillis() - lastCollapsibleTime > intervalTimeMins * 60000)) {
                        if (intByKey > intervalCount) {
                            collapsible = true;
                        }
                    }
                } else if (initIntervalCount >= 0 && intByKey >= initIntervalCount) {
                    collapsible = true;
                }
            }
        }
        ExecutorService executorService2 = AppContext.executor;
        // The try counter rises on every load for an enabled place, whether or not this request
        // ended up collapsible.
        if (isCollapsibleBanner(adPlace)) {
            Prefs.setIntByKey(Prefs.getIntByKey(0, "PREF_KEY_COLLAPSIABLE_TRY_COUNT") + 1, "PREF_KEY_COLLAPSIABLE_TRY_COUNT");
        }
        // Adding the view first is what makes LinearLayout assign LinearLayout.LayoutParams.
        // Before that getLayoutParams returns null and the margin code would fail.
        linearLayout.addView(adView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adView.getLayoutParams();
        // Remote margins are in dp and are converted to pixels before being set.
        layoutParams.topMargin = (int) FileUtils.dpToPx(activity, remoteConfig.getLong("banner_top_margin"));
        layoutParams.bottomMargin = (int) FileUtils.dpToPx(activity, remoteConfig.getLong("banner_bottom_margin"));
        adView.setLayoutParams(layoutParams);
        adView.resize(currentOrientationAnchoredAdaptiveBannerAdSize);
        Bundle bundle = new Bundle();
        BannerAdRequest.Builder builder = new BannerAdRequest.Builder(adUnitId, currentOrientationAnchoredAdaptiveBannerAdSize);
        // The preference defaults to false, so requests are non-personalized ("npa" = "1") unless
        // the user has opted in.
        if (!Prefs.getBoolean2("PREF_KEY_AD_PERSONALIZED", false)) {
            bundle.putString("npa", "1");
        }
        // A collapsible request anchors to the bottom and carries a new random UUID each time.
        if (collapsible) {
            bundle.putString("collapsible", "bottom");
            bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
        }
        builder.putAdSourceExtrasBundle(AdMobAdapter.class, bundle);
        final BannerAdRequest bannerAdRequestBuild = builder.build();
        // DispatchRunnable2 receives the activity, view and built request; the ad is requested
        // only when that runnable runs.
        runWhenAdsReady(new DispatchRunnable2(0, activity, adView, bannerAdRequestBuild));
    }

    /**
     * Requests a new interstitial only when shouldShowInterstitial passes and no one-hour window
     * blocks it.
     */
    public static void loadInterstitial() {
        if (shouldShowInterstitial()) {
            InterstitialAd currentAd = interstitialAd;
            Long loadedAt = lastAdShownTime;
            long sinceLastShown = System.currentTimeMillis() - lastInterstitialShownTime;
            long sinceLoaded = System.currentTimeMillis() - loadedAt.longValue();
            // Both windows are 3600000 ms. A cached ad loaded 30 minutes ago returns early, and so
            // does an empty cache whose last show was 10 minutes ago.
            if (currentAd != null) {
                if (sinceLoaded < 3600000) {
                    return;
                }
            } else if (sinceLastShown < 3600000) {
                return;
            }
            final AdRequest.Builder builder = new AdRequest.Builder("YOUR_INTERSTITIAL_AD_UNIT_ID");
            // The builder goes to DispatchRunnable with code 2; building and loading happen when
            // that runnable runs.
            runWhenAdsReady(new DispatchRunnable(2, builder));
        }
    }

    // Runs the action on the main thread once the Mobile Ads SDK is initialized, starting the initialization if needed
    public static void runWhenAdsReady(Runnable runnable) {
        // Off the main looper, the action is wrapped in MainThreadRunnable and posted to
        // mainHandler, so the queue and flags below are used only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new MainThreadRunnable(runnable, 0));
            return;
        }
        // After a purchase, actions are dropped rather than queued.
        if (AdsGate.isPurchased()) {
            return;
        }
        // Before init completes, every action is queued and none runs now. Only the first such
        // call starts the MobileAdsInit thread.
        if (!initDone) {
            pendingActions.add(runnable);
            if (!initStarted) {
                initStarted = true;
                new Thread(new MobileAdsInitTask(0), "MobileAdsInit").start();
                return;
            }
            return;
        }
        runnable.run();
    }

    /**
     * A looser check than canShowInterstitial, with five minutes of slack, so a load can start
     * before a show would pass.
     */
    public static boolean shouldShowInterstitial() {
        if (AdsGate.isPurchased()) {
            return false;
        }
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long intervalMins = firebaseRemoteConfig.getLong("interstitial_interval_in_mins");
        long initialDelayMins = firebaseRemoteConfig.getLong("interstitial_initial_delay_in_mins");
        long lastShownTime = Prefs.getLong2(0L, "LAST_INTERSTITIAL_SHOWN_TIME");
        long intervalCount = firebaseRemoteConfig.getLong("interstitial_interval_count");
        ExecutorService executorService = AppContext.executor;
        int intByKey = Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
        if (lastShownTime != 0) {
            System.currentTimeMillis();
            // The interval is shortened by 300000 ms and the count threshold by 2. With a
            // 10-minute interval and a count of 3, it needs more than 5 minutes and at least 2
            // tries. With a 3-minute interval any elapsed time passes, and a negative difference
            // (clock set back) also passes.
            return (System.currentTimeMillis() - lastShownTime < 0 || System.currentTimeMillis() - lastShownTime > intervalMins * 60000 + (-300000)) && ((long) intByKey) > intervalCount - 2;
        }
        // Never shown: this path checks only the install time, with no try-count check. It is
        // false within the initial delay minus five minutes, true after that or if the install
        // time lies in the future, and false if the package lookup fails.
        try {
            long firstInstallTime = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).firstInstallTime;
            if (System.currentTimeMillis() - firstInstallTime >= 0) {
                if (System.currentTimeMillis() - firstInstallTime <= initialDelayMins * 60000 + (-300000)) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The strict gate used at show time; it applies the full interval and delay with no slack.
     */
    public static boolean canShowInterstitial() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long intervalMins = firebaseRemoteConfig.getLong("interstitial_interval_in_mins");
        long intervalCount = firebaseRemoteConfig.getLong("interstitial_interval_count");
        long initialDelayMins = firebaseRemoteConfig.getLong("interstitial_initial_delay_in_mins");
        long lastAppOpenTime = Prefs.getLong2(0L, "LAST_APP_OPEN_AD_SHOWN_TIME");
        ExecutorService executorService = AppContext.executor;
        // Always false within 60000 ms of an app-open ad.
        if (System.currentTimeMillis() - lastAppOpenTime < 60000) {
            return false;
        }
        int intByKey = Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
        long lastShownTime = Prefs.getLong2(0L, "LAST_INTERSTITIAL_SHOWN_TIME");
        // Never shown: false inside the full initial delay, otherwise the try count must exceed
        // intervalCount.
        if (lastShownTime == 0) {
            try {
                System.currentTimeMillis();
                long firstInstallTime = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).firstInstallTime;
                if (System.currentTimeMillis() - firstInstallTime >= 0 && System.currentTimeMillis() - firstInstallTime <= initialDelayMins * 60000) {
                    return false;
                }
                return intByKey > intervalCount;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        // The two-minute gap after a collapsible banner applies only once an interstitial has been
        // shown before.
        long lastCollapsibleTime = Prefs.getLong2(0L, "PREF_KEY_LAST_COLLAPSIABLE_SHOW_TIME");
        if (System.currentTimeMillis() - lastCollapsibleTime < 120000) {
            return false;
        }
        System.currentTimeMillis();
        // With a 10-minute interval and a count of 3, it needs more than 600000 ms since the last
        // show (or a negative difference) and at least 4 tries.
        return (System.currentTimeMillis() - lastShownTime < 0 || System.currentTimeMillis() - lastShownTime > intervalMins * 60000) && ((long) intByKey) > intervalCount;
    }

    public static void showInterstitial(Activity activity, Runnable runnable) {
        InterstitialAd currentAd = interstitialAd;
        // The counter rises before any check, so purchased users and calls with no cached ad still
        // add a try.
        Prefs.setIntByKey(Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT") + 1, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
        // Showing needs no purchase, a passing canShowInterstitial and a cached ad. The
        // continuation then goes to InterstitialCallback instead of running here.
        if (!AdsGate.isPurchased() && canShowInterstitial() && currentAd != null) {
            currentAd.setAdEventCallback(new InterstitialCallback(runnable));
            currentAd.show(activity);
        } else {
            runnable.run();
        }
    }
}
