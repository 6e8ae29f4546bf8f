/*
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter, which no registry serves. Callers only
 * name its class as the key of a network-extras bundle.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
