package unnamed;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * A consent form failed to load: nothing is asked, and ads stay non-personalised unless the user
 * chose otherwise before.
 */
public final class ConsentFormErrorListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        AppLogger.debug("Consent", "consent form: " + formError.getMessage());
    }
}
