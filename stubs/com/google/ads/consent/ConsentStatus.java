/*
 * Stand-in for Google's older Consent SDK (com.google.ads.consent), which no registry serves.
 * The consent choices a user can have made.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED,
}
