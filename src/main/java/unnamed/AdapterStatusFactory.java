/*
 * Builds ads_mobile_sdk.va values; create rejects null arguments through getClass, and
 * createWithDefaults fills masked arguments before delegating.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus;

public abstract class AdapterStatusFactory {
    public static ads_mobile_sdk.va create(AdapterStatus.InitializationState initializationState, String str, int i) {
        initializationState.getClass();
        str.getClass();
        return new ads_mobile_sdk.va(initializationState, str,i);
    }

    public static ads_mobile_sdk.va createWithDefaults(AdapterStatus.InitializationState initializationState, String str, int i) {
        // Bit 1 replaces the state and bit 2 the string, so mask 3 yields (NOT_STARTED, "", 0), as
        // create always receives 0 from here.
        if ((i & 1) != 0) {
            initializationState = AdapterStatus.InitializationState.NOT_STARTED;
        }
        if ((i & 2) != 0) {
            str = "";
        }
        return create(initializationState, str, 0);
    }
}
