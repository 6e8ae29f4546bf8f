/*
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter under the package that unnamed/AdManager
 * imports (the SDK's own class is com.google.ads.mediation.admob.AdMobAdapter), which no registry
 * serves. Callers only name its class as the key of an extras bundle.
 */
package com.google.android.gms.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
