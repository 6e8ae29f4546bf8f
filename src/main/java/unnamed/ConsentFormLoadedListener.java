package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * A consent form has loaded: it is shown while consent is still required, and its dismissal
 * (ConsentDismissListener) records the choice.
 */
public final class ConsentFormLoadedListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final EvdafenPlayerMainActivity activity;

    public ConsentFormLoadedListener(EvdafenPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity, new ConsentDismissListener(this));
        }
    }
}
