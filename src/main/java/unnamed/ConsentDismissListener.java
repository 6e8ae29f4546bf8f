/*
 * Reacts when the consent form is dismissed. If the activity's consent status is OBTAINED, it
 * stores in PREF_KEY_AD_PERSONALIZED whether ads can now be personalized. It then loads the
 * consent form again.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormLoadedListener owner;

    public ConsentDismissListener(ConsentFormLoadedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        final EvdafenPlayerMainActivity activity = owner.activity;

        if (activity.consentInformation.getConsentStatus() ==
                ConsentInformation.ConsentStatus.OBTAINED) {

            // Consent has been gathered.
            if (MediaItemFactory.canPersonalizeAds()) {
                Prefs.setBoolean("PREF_KEY_AD_PERSONALIZED", true, true);
            } else {
                Prefs.setBoolean("PREF_KEY_AD_PERSONALIZED", false, true);
            }
        }
        // Runs on every dismissal, whether or not consent was obtained, and attaches a new loaded
        // listener for the same activity.
        UserMessagingPlatform.loadConsentForm(activity,  new ConsentFormLoadedListener(activity), new ConsentFormErrorListener());
    }
}
