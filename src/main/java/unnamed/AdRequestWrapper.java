/*
 * Final subclass that hands its message to the superclass constructor and adds nothing else.
 */
package unnamed;

public final class AdRequestWrapper extends ads_mobile_sdk.au0 {

    public AdRequestWrapper(ads_mobile_sdk.cu0 message) {
        super(message);
    }
}
