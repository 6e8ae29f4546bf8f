/*
 * Final subclass of ads_mobile_sdk.au0 that only hands the ads_mobile_sdk.cu0 request to the
 * parent constructor.
 */
package unnamed;

public final class SdkRequestWrapper extends ads_mobile_sdk.au0 {

    public SdkRequestWrapper(ads_mobile_sdk.cu0 request){
        super(request);
    }
}
