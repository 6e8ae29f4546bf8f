/*
 * Runs the UMP consent check for the player activity. request() stores the ConsentInformation on
 * the activity and then starts an update; on success this listener loads the consent form when one
 * is available and records in Prefs whether ads may be personalized. Because the listener reads
 * activity.consentInformation, request() must assign that field before the update starts, and it
 * does.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final EvdafenPlayerMainActivity activity;

    public ConsentUpdateListener(EvdafenPlayerMainActivity activity) {
        this.activity = activity;
    }

    /** Asks UMP for the consent state at start; this listener handles the answer. */
    public static void request(EvdafenPlayerMainActivity activity) {
        activity.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        activity.consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentUpdateListener(activity), new ConsentUpdateFailureListener());
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        if(this.activity.consentInformation.isConsentFormAvailable()) {
            EvdafenPlayerMainActivity activity = this.activity;
            // Form loading is started in addition to, not instead of, the status handling below,
            // so the preference is written even while a form is being loaded.
            UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadedListener(activity), new ConsentFormErrorListener());
        }

        // For NOT_REQUIRED, personalization is switched on only on the first such run; the
        // avefapoijpjioek flag then makes later runs leave PREF_KEY_AD_PERSONALIZED as it is.
        if(this.activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            if(!Prefs.getBoolean2("avefapoijpjioek", false)) {
                Prefs.setBoolean("PREF_KEY_AD_PERSONALIZED", true, true);
                Prefs.setBoolean("avefapoijpjioek", true, true);
            }

        } else if(this.activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            // For OBTAINED, the preference follows canPersonalizeAds() on every successful update;
            // any other status leaves it unchanged.
            if(MediaItemFactory.canPersonalizeAds()) {
                Prefs.setBoolean("PREF_KEY_AD_PERSONALIZED", true, true);
            } else {
                Prefs.setBoolean("PREF_KEY_AD_PERSONALIZED", false, true);
            }

        }
    }
}
