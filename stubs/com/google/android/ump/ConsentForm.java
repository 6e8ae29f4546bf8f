/*
 * Stand-in for Google's User Messaging Platform (UMP consent SDK), which no registry serves.
 * A consent form; the stand-in never loads one.
 */
package com.google.android.ump;

public interface ConsentForm {
    void show(android.app.Activity activity, OnConsentFormDismissedListener dismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
