/*
 * Final subclass of au0 that only passes its cu0 component to the superclass constructor.
 */
package unnamed;

public final class AdsSdkWrapperA extends ads_mobile_sdk.au0 {
    public AdsSdkWrapperA(ads_mobile_sdk.cu0 component) {
        super(component);
    }
}
