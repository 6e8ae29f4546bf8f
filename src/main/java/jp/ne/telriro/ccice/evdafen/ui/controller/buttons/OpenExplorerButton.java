/*
 * Controller button that opens AudioExplorerMainFragmentActivity, sometimes behind an interstitial
 * ad. Every tap raises a stored try counter. For non-premium users the ad is shown only when that
 * counter exceeds a remote-config count and enough minutes have passed since the last ad, or since
 * install if no ad was ever shown. The work of opening the explorer lives in one Runnable,
 * onAdClosed, which is either handed to the ad's AdClosedListener or run directly when no ad is
 * shown. Showing an ad resets the counter and records the time.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import unnamed.EvdafenActivity;

import unnamed.AdsGate;
import unnamed.ChildTask;

import unnamed.Prefs;

import jp.ne.telriro.ccice.evdafen.AdClosedListener;
import jp.ne.telriro.ccice.evdafen.AdHelper;
import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class OpenExplorerButton extends ControllerButton {

    public OpenExplorerButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_search_black_24dp);
        this.description = OpenExplorerButton.class.getSimpleName();
        PlaybackController.getInstance(AppContext.context);
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.open_explorer_button_title);
    }
    @Override
    public void onRelease() {
        // The Open timing selects which preloaded interstitial to use and is also passed to the
        // listener.
        AdHelper.AdTiming t = AdHelper.AdTiming.Open;
        Runnable onAdClosed = new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                intent.setClass(host, AudioExplorerMainFragmentActivity.class);
                host.startActivity(intent);
                Prefs.setBoolean("PREF_KEY_EXPLORER_OPEN_BUTTON_IS_CLICKED", true, true);
                final PlaybackController player = PlaybackController.getInstance(AppContext.context);
                ChildTask pcf = new ChildTask()
                {
                    @Override
                    public void onTrackChanged(PlaybackController mp)
                    {
                        TutorialFragment fragment = OpenExplorerButton.this.getTutorialFragment();
                        if (fragment != null) {
                            fragment.onTutorialEvent(TutorialFragment.TutorialEvent.Opend);
                        }
                    }
                };
                // Once the explorer is open, the next track change sends the Opend tutorial event.
                player.listeners.put("temp_pcf", pcf);
            }
        };
        InterstitialAd interstitialAd = AdHelper.interstitialAds.get(t);

        boolean is_ready_to_display = false;
        {
            // The counter is raised on every tap, premium or not, and read again below. With
            // interstitial_interval_count at 3, taps one to three store 1 to 3 and fail the
            // greater-than test, and the fourth stores 4 and passes.
            final int failed_try_count = Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT") + 1;
            Prefs.setIntByKey(failed_try_count, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
        }

        if( ! AdsGate.isPremium()) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            long interstitial_interval_in_mins = mFirebaseRemoteConfig.getLong("interstitial_interval_in_mins");
            long interstitial_interval_count = mFirebaseRemoteConfig.getLong("interstitial_interval_count");
            long interstitial_initial_delay_in_mins = mFirebaseRemoteConfig.getLong("interstitial_initial_delay_in_mins");

            final int failedTryCount = Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
            final long lastShownTime = Prefs.getLong2(0l, "LAST_INTERSTITIAL_SHOWN_TIME");

            boolean shown = false;
            // A stored time of 0 means no ad has been shown yet, so the initial delay is measured
            // from the package's first install time. Otherwise the gap since the last ad must
            // exceed interstitial_interval_in_mins, for example more than 600000 ms for 10
            // minutes, or be negative.
            if (lastShownTime == 0l) {
                try {
                    final long firstInstallTime = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).firstInstallTime;
                    // A negative difference, as when the clock reads earlier than the install
                    // time, also passes. With an initial delay of 5 minutes, the elapsed time must
                    // exceed 300000 ms.
                    if (System.currentTimeMillis() - firstInstallTime < 0
                            || System.currentTimeMillis() - firstInstallTime > interstitial_initial_delay_in_mins * 60 * 1000l
                            ) {
                        if (failedTryCount > interstitial_interval_count) {
                            shown = true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package info can't be read, shown stays false and no ad is displayed.
                    e.printStackTrace();
                }
            }
            else if (System.currentTimeMillis() - lastShownTime < 0
                    || System.currentTimeMillis() - (lastShownTime) > interstitial_interval_in_mins * 60 * 1000l) {
                if (failedTryCount > interstitial_interval_count) {
                    shown = true;
                }
            } // last time check
            is_ready_to_display = shown;
        }
        if( is_ready_to_display && interstitialAd != null) {
            // If an eligible ad is not yet loaded, the explorer opens without it, and the counter
            // and the time stay untouched.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdClosedListener(onAdClosed, t));
                interstitialAd.show();

                // The counter reset and the timestamp are recorded right after show(), so the next
                // interval starts from this display.
                Prefs.setIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT");
                Prefs.setLong(System.currentTimeMillis(), "LAST_INTERSTITIAL_SHOWN_TIME");
            } else {
                is_ready_to_display = false;
            }
        }
        else
        {
            is_ready_to_display = false;
        }
        if( ! is_ready_to_display) {
            onAdClosed.run();
        }
    }
}
