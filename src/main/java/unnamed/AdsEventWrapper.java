/*
 * Thin au0 subclass whose only constructor forwards a cu0 proto unchanged to super.
 */
package unnamed;

public final class AdsEventWrapper extends ads_mobile_sdk.au0 {

    public AdsEventWrapper(ads_mobile_sdk.cu0 proto) {
        super(proto);
    }
}
