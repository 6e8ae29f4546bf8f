/*
 * Stand-in for Google's older Consent SDK (com.google.ads.consent), which no registry serves.
 * The callbacks of a consent-information update.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
