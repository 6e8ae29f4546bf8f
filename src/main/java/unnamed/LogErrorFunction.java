/*
 * Fallback for failed futures: it reports the throwable through impl.a under one of three numeric
 * codes chosen by variant, then returns an empty value so the chain continues instead of failing.
 */
package unnamed;

import com.google.common.base.Function;

public final class LogErrorFunction implements Function {
    public final int variant;
    public final ads_mobile_sdk.vi3 impl;

    @Override
    public final Object apply(Object input) {
        switch (this.variant) {
            case 0:
                Throwable downloadException = (Throwable) input;
                ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                this.impl.a.a(20308, -1L, downloadException, null);
                // Variant 0 and any value other than 1 return an empty byte array, while variant 1
                // returns the result of rm2.q. Every branch passes -1 and null as the other two
                // report arguments.
                return new byte[0];
            case 1:
                Throwable listFilesException = (Throwable) input;
                ads_mobile_sdk.yk0 eventId2 = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                this.impl.a.a(20307, -1L, listFilesException, null);
                return ads_mobile_sdk.rm2.q();
            default:
                Throwable downloadException2 = (Throwable) input;
                ads_mobile_sdk.yk0 eventId3 = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                this.impl.a.a(20309, -1L, downloadException2, null);
                return new byte[0];
        }
    }

    public LogErrorFunction(ads_mobile_sdk.vi3 eventLogger, int i) {
        this.variant = i;
        this.impl = eventLogger;
    }
}
