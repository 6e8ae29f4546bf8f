/*
 * Subclass of au0 whose one constructor passes its cu0 argument straight to the superclass.
 */
package unnamed;

import ads_mobile_sdk.au0;
import ads_mobile_sdk.cu0;

public final class NativeAdWrapper extends au0 {
    public NativeAdWrapper(cu0 proto) {
        super(proto);
    }
}
