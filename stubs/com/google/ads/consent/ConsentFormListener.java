/*
 * Stand-in for Google's older Consent SDK (com.google.ads.consent), which no registry serves.
 * The callbacks of a consent form; the stand-in form only ever reports that it can't load.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormError(String reason) {
    }
}
