/*
 * Callback interface for full-screen ad events in which every method has a default body, so an
 * implementer overrides only the events it needs. Most methods take a SuspendContinuation and
 * return Object, with VoidResult.INSTANCE as the default. onAdLoaded, onPaidEvent, onAdWillDismiss
 * and onCustomAction return nothing, while onAdClicked and onCustomEvent return VoidResult
 * directly.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

public interface FullScreenAdEventListener {
    /**
     * The default ignores the error and finishes immediately.
     */
    default Object onAdFailedToShow(FullScreenContentError error, SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    /**
     * The only callback that takes no continuation.
     */
    default VoidResult onAdClicked() {
        return VoidResult.INSTANCE;
    }

    default Object onAdDismissed(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default Object onAdImpression(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default Object onAdShown(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default Object onAdSkipped(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default void onAdLoaded(SuspendContinuation continuation) {
    }

    default Object onAdRecorded(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default Object onAdCompleted(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default void onPaidEvent(AdValue adValue, SuspendContinuation continuation) {
    }

    default void onAdWillDismiss(SuspendContinuation continuation) {
    }

    default Object onAdOpened(SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    /**
     * The default ignores both the event name and its data.
     */
    default VoidResult onCustomEvent(String name, String data, SuspendContinuation continuation) {
        return VoidResult.INSTANCE;
    }

    default void onCustomAction(String action, SuspendContinuation continuation) {
    }
}
