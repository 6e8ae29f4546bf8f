/*
 * A final subclass of vm with no behaviour of its own. Its only constructor passes all sixteen
 * arguments, in the same order, straight to the vm constructor, so every field and method comes
 * from vm. Callers must supply exactly the values vm expects, because nothing is checked or
 * defaulted here.
 */
package unnamed;

import ads_mobile_sdk.d33;
import ads_mobile_sdk.eg2;
import ads_mobile_sdk.hv;
import ads_mobile_sdk.mi3;
import ads_mobile_sdk.p01;
import ads_mobile_sdk.qw2;
import ads_mobile_sdk.ri;
import ads_mobile_sdk.sp3;
import ads_mobile_sdk.vm;
import ads_mobile_sdk.x60;
import ads_mobile_sdk.z1;

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;

public final class AdRequestJob extends vm {
    public AdRequestJob(RequestClient client, x60 dispatcher, sp3 safetyNet, ProducerScope sendChannel, p01 headerBuilder, ri uriPrefix, mi3 requestHandler, BaseRequest retryTimestamps, qw2 maxTipThrottleMs, long requestFactory, int minRetryCount, z1 b, hv onCheckComplete, d33 onPostTask, String series, eg2 replacements) {
        super(client, dispatcher, safetyNet, sendChannel, headerBuilder, uriPrefix, requestHandler, retryTimestamps, maxTipThrottleMs, requestFactory, minRetryCount, b, onCheckComplete, onPostTask, series, replacements);
    }
}
