/*
 * Handles the result of a consent-info update for the main activity. If the location is in the EEA
 * or unknown and consent is not yet decided, it builds a consent form offering personalized and
 * non-personalized ads, stores it on the activity and loads it. Elsewhere, it turns on
 * personalized ads once, guarded by a preference flag.
 */
package jp.ne.telriro.ccice.evdafen;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import app.settings.PrefsHelper;

public class ConsentUpdateHandler implements ConsentInfoUpdateListener {
    public final EvdafenPlayerMainActivity mainActivity;

    public ConsentUpdateHandler(EvdafenPlayerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (ConsentInformation.getInstance(mainActivity.getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
            switch (consentStatus) {
                case PERSONALIZED:
                case NON_PERSONALIZED:
                    // A decided status needs no form, so only other statuses, such as UNKNOWN,
                    // fall through to building one.
                    break;
                default: {
                    URL privacyUrl;
                    try {
                        privacyUrl = new URL("https://app.example/privacypolicy.html");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // If the URL cannot be parsed, the form builder receives null.
                        privacyUrl = null;
                    }
                    ConsentForm form = new ConsentForm.Builder(mainActivity, privacyUrl)
                            .withListener(new ConsentFormCallback(mainActivity))
                            .withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .build();
                    mainActivity.consentForm = form;
                    form.load();
                    break;
                }
            }
        } else {
            // outside the EEA: enable personalized ads once while consent is still unknown
            if (ConsentInformation.getInstance(mainActivity.getApplicationContext()).getConsentStatus() == ConsentStatus.UNKNOWN) {
                // The CHECKED flag makes this a one-time default: once it is set, later updates
                // leave the user's PREF_KEY_AD_PERSONALIZED choice untouched.
                if (!PrefsHelper.getBooleanPref("PREF_KEY_PERSONALIZED_AD_CHECKED", false)) {
                    PrefsHelper.putBooleanPref("PREF_KEY_AD_PERSONALIZED", true, true);
                    PrefsHelper.putBooleanPref("PREF_KEY_PERSONALIZED_AD_CHECKED", true, true);
                }
            }
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
    }
}
