/*
 * Adds nothing to its superclass; the constructor only forwards its argument.
 */
package unnamed;

public final class DelegatingWrapper extends ads_mobile_sdk.au0 {
    public DelegatingWrapper(ads_mobile_sdk.cu0 cu) {
        super(cu);
    }
}
