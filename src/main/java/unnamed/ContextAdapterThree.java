/*
 * Final subclass of au0 that only forwards its cu0 argument to the superclass constructor.
 */
package unnamed;

public final class ContextAdapterThree extends ads_mobile_sdk.au0 {
    public ContextAdapterThree(ads_mobile_sdk.cu0 proto) {
        super(proto);
    }
}
