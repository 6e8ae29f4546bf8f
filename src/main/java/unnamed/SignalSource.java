/*
 * Declares factory methods that each build an untyped result from one input: one of five
 * ads_mobile_sdk types, a SignalRequest, a text string or a boolean.
 */
package unnamed;

import ads_mobile_sdk.b71;
import ads_mobile_sdk.fh1;
import ads_mobile_sdk.h63;
import ads_mobile_sdk.qw2;
import ads_mobile_sdk.ur2;

import com.google.android.libraries.ads.mobile.sdk.signal.SignalRequest;

public interface SignalSource {
    Object buildPayloadFromParams(b71 params);
    Object buildPayloadFromFormat(qw2 format);
    Object buildPayloadFromData(h63 data);
    Object buildPayloadFromInfo(ur2 info);
    Object buildPayloadFromFlag(fh1 flag);
    Object createSignal(SignalRequest request);
    Object createSignalFromText(String text);
    Object createSignalForFlag(boolean flag);
}
