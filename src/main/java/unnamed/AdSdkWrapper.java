/*
 * Passes every constructor argument unchanged to the ads_mobile_sdk.uo superclass and adds no
 * fields or behaviour of its own.
 */
package unnamed;

import android.content.Context;

public final class AdSdkWrapper extends ads_mobile_sdk.uo {
    public AdSdkWrapper(Context context, t20 scope, AdConfig config, ads_mobile_sdk.dj0 adRequest, AdSdkConfig adSdkConfig, ads_mobile_sdk.jr0 adCallback, ads_mobile_sdk.qw2 adFormat, ads_mobile_sdk.g0 adFeatureList, ads_mobile_sdk.z1 adInternalErrorProcessor) {
        super(context, scope, config, adRequest, adSdkConfig, adCallback, adFormat, adFeatureList, adInternalErrorProcessor);
    }
}
