/*
 * Builds a table indexed by NativeAdType ordinal that maps CUSTOM_NATIVE to 1, NATIVE to 2 and any
 * other constant to 0. If either constant is missing at run time, its NoSuchFieldError catch skips
 * it rather than letting class initialization fail.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

public abstract class NativeAdTypeSwitchMap {
    public static final int[] nativeAdTypeOrdinals;

    static {
        int[] ordinals = new int[NativeAd.NativeAdType.values().length];
        try {
            ordinals[NativeAd.NativeAdType.CUSTOM_NATIVE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NativeAd.NativeAdType.NATIVE.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        nativeAdTypeOrdinals = ordinals;
    }
}
