/*
 * Maps the response of an icon ad request to a load result. A response of type ls1 becomes an
 * internal-error failure carrying its response info, and an ms1 response becomes a success only
 * when its native ad holds an icon, otherwise an invalid-response failure. Any other type is
 * reported through ErrorReporter.noBranchMatched and yields null.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadResult;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;

public final class NativeAdResultMapper {
    public static AdLoadResult toAdLoadResult(AdResponse response) {
        if (response instanceof ads_mobile_sdk.ls1) {
            LoadAdError bannerError = new LoadAdError(LoadAdError.ErrorCode.INTERNAL_ERROR, "Invalid native ad response, icon ad requests should never return a banner ad.", ((ads_mobile_sdk.ls1) response).a.getResponseInfo());
            return new AdLoadResult.Failure<>(bannerError);
        }

        if (response instanceof ads_mobile_sdk.ms1) {
            InternalNativeAd nativeAd = ((ads_mobile_sdk.ms1) response).a;
            ads_mobile_sdk.wf1 icon = nativeAd.p().g;
            if (icon == null) {
                LoadAdError missingIconError = new LoadAdError(LoadAdError.ErrorCode.INVALID_AD_RESPONSE, "Icon ad response does not contain icon", nativeAd.getResponseInfo());
                return new AdLoadResult.Failure<>(missingIconError);
            }

            return new AdLoadResult.Success<>(new ads_mobile_sdk.c31(new ads_mobile_sdk.bu1(nativeAd), icon.a()));
        }

        ErrorReporter.noBranchMatched();
        return null;
    }
}
