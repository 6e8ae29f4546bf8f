/*
 * Passes the given cu0 view to the au0 superclass and adds nothing else.
 */
package unnamed;

public final class AdsViewWrapper extends ads_mobile_sdk.au0 {
    public AdsViewWrapper(ads_mobile_sdk.cu0 adsView) {
        super(adsView);
    }
}
