/*
 * Thin subclass that hands the given proto straight to its parent constructor.
 */
package unnamed;

public final class AdsSignalWrapper extends ads_mobile_sdk.au0 {
    public AdsSignalWrapper(ads_mobile_sdk.cu0 proto) {
        super(proto);
    }
}
