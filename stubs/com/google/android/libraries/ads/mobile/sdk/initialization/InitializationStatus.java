/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk),
 * which no registry serves. The adapters' state after initialization: the stand-in has none.
 */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationStatus {
}
